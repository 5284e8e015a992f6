/*
 * A numeric setting holding a float value, with a range and a step that callers read through
 * getters; the setters store values as given and chain.
 */
package zallador.phazeclient.api.feature.module.setting.implement;

import zallador.phazeclient.api.feature.module.setting.Setting;

public class ValueSetting extends Setting<ValueSetting> {
    private float value;
    private float min;
    private float max;
    private float step;

    public ValueSetting(String name, String description) {
        super(name, description);
    }

    public ValueSetting range(float min, float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ValueSetting step(float step) {
        this.step = step;
        return this;
    }

    public ValueSetting setValue(float value) {
        // Nothing here clamps the value to the range or snaps it to the step.
        this.value = value;
        return this;
    }

    public float getValue() {
        return value;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getStep() {
        return step;
    }

    public int getInt() {
        // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }
}
