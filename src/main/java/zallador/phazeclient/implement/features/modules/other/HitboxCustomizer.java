/*
 * Keeps a singleton module with one colour setting, which HitboxRenderUtil reads on every hitbox
 * draw.
 */
package zallador.phazeclient.implement.features.modules.other;

import zallador.phazeclient.api.feature.module.Module;
import zallador.phazeclient.api.feature.module.ModuleCategory;
import zallador.phazeclient.api.feature.module.setting.implement.ColorSetting;

/**
 * Replaces the vanilla hitbox with one in its own colour.
 */
public final class HitboxCustomizer extends Module {
    private static final HitboxCustomizer INSTANCE = new HitboxCustomizer();

    /**
     * Starts as opaque white, and the value is read as ARGB, so its top byte becomes the outline's
     * alpha.
     */
    public final ColorSetting boxColor = new ColorSetting(
            "Box Color",
            "Color of the hitbox outline"
    ).value(0xFFFFFFFF);

    private HitboxCustomizer() {
        super("hitbox_customizer", "Hitbox Customizer", ModuleCategory.OTHER);
        setup(boxColor);
    }

    public static HitboxCustomizer getInstance() {
        return INSTANCE;
    }
}
