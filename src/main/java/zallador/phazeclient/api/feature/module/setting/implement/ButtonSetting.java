/*
 * A setting that runs an action when pressed; the action starts as a no-op, so pressing before
 * setRunnable does nothing.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class ButtonSetting extends Setting<ButtonSetting> {
    private String buttonName;
    private Runnable runnable = () -> {};

    public ButtonSetting(String name, String description) {
        super(name, description);
    }

    public ButtonSetting setButtonName(String buttonName) {
        this.buttonName = buttonName;
        return this;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void press() {
        // If setRunnable was given null, this throws NullPointerException.
        runnable.run();
    }
}
