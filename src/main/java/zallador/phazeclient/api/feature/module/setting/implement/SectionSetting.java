/*
 * A named heading among a module's settings; it holds no value of its own.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class SectionSetting extends Setting<SectionSetting> {
    public SectionSetting(String name) {
        super(name, "");
    }
}
