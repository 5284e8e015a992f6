/*
 * A choice among string options: value stores the options and selected stores the current one,
 * both chainable, and getSelected is null until selected is called.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class SelectSetting extends Setting<SelectSetting> {
    private String[] options;
    private String selected;

    public SelectSetting(String name, String description) {
        super(name, description);
    }

    public SelectSetting value(String... options) {
        this.options = options;
        return this;
    }

    public SelectSetting selected(String selected) {
        // The choice is not checked against the options, and it may be set before them.
        this.selected = selected;
        return this;
    }

    public String getSelected() {
        return selected;
    }
}
