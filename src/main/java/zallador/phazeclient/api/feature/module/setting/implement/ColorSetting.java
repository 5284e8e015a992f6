/*
 * Holds one ARGB colour as a packed int, set through value and read through getColor, plus a flag
 * that popupRow turns on; both setters return the setting for chaining.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class ColorSetting extends Setting<ColorSetting> {
    private int color;
    private boolean popupRow;

    public ColorSetting(String name, String description) {
        super(name, description);
    }

    public ColorSetting value(int argb) {
        color = argb;
        return this;
    }

    public ColorSetting popupRow() {
        popupRow = true;
        return this;
    }

    public int getColor() {
        return color;
    }
}
