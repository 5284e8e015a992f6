/*
 * A feature with an id, name, category, an ordered list of settings and an on/off flag. setEnabled
 * calls activate or deactivate only when the flag actually changes, and subclasses override those
 * hooks and the descriptive getters.
 */
package zallador.phazeclient.api.feature.module;

import java.util.List;

import zallador.phazeclient.api.feature.module.setting.Setting;

public abstract class Module {
    private final String id;
    private final String name;
    private final ModuleCategory category;
    private List<Setting> settings = List.of();
    private boolean enabled;

    protected Module(String id, String name, ModuleCategory category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    protected void setup(Setting... settings) {
        // List.of copies the arguments into an unmodifiable list and rejects null elements;
        // calling setup again replaces the whole list.
        this.settings = List.of(settings);
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Asking for the current state returns here, so activate or deactivate never runs twice in
        // a row.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) activate();
        else deactivate();
    }

    public void activate() {
    }

    public void deactivate() {
    }

    public String getDescription() {
        return "";
    }

    public String getIcon() {
        return null;
    }

    public float getIconSize() {
        return 16f;
    }
}
