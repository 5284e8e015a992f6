/*
 * Base of every module setting: it holds the name, the description and a visibility condition, and
 * its chained setters return the concrete subclass type.
 */
package zallador.phazeclient.api.feature.module.setting;

import java.util.function.BooleanSupplier;

/** T is the concrete type, so chained calls keep it. */
public abstract class Setting<T extends Setting<T>> {
    private final String name;
    private final String description;
    private BooleanSupplier visible;
    private boolean fullWidth;

    protected Setting(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public T visible(BooleanSupplier visible) {
        this.visible = visible;
        // The unchecked cast holds because each subclass passes itself as T, as BooleanSetting
        // extends Setting<BooleanSetting>.
        return (T) this;
    }

    public void setVisible(BooleanSupplier visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        // With no condition the setting is always visible; otherwise the supplier is asked on
        // every call.
        return visible == null || visible.getAsBoolean();
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }
}
