/*
 * Holds one switch for chat text selection in a singleton module, and callers ask
 * isComfortableTextSelectionEnabled rather than reading the setting directly.
 */
package zallador.phazeclient.implement.features.modules.other;

import zallador.phazeclient.api.feature.module.Module;
import zallador.phazeclient.api.feature.module.ModuleCategory;
import zallador.phazeclient.api.feature.module.setting.implement.BooleanSetting;

public final class Animations extends Module {
    private static final Animations INSTANCE = new Animations();

    public final BooleanSetting comfortableTextSelection = new BooleanSetting(
            "Comfortable Text Selection",
            "A left click in the chat field starts selecting text by dragging"
    ).setValue(true);

    private Animations() {
        super("animations", "Animations", ModuleCategory.OTHER);
        setup(comfortableTextSelection);
    }

    public static Animations getInstance() {
        return INSTANCE;
    }

    /**
     * Both must hold: since the setting starts true, turning the module on is enough by default,
     * and turning the module off disables the feature whatever the setting says.
     */
    public boolean isComfortableTextSelectionEnabled() {
        return isEnabled() && comfortableTextSelection.isValue();
    }
}
