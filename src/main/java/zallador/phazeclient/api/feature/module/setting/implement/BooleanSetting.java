/*
 * A true/false setting that stays false until setValue is called; setValue returns the setting so
 * calls can be chained.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class BooleanSetting extends Setting<BooleanSetting> {
    private boolean value;

    public BooleanSetting(String name, String description) {
        super(name, description);
    }

    public BooleanSetting setValue(boolean value) {
        this.value = value;
        return this;
    }

    public boolean isValue() {
        return value;
    }
}
