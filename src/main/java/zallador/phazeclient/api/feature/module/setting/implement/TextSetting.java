/*
 * A free-text setting whose text is null until setText is called; setText returns the setting for
 * chaining.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class TextSetting extends Setting<TextSetting> {
    private String text;

    public TextSetting(String name, String description) {
        super(name, description);
    }

    public TextSetting setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
