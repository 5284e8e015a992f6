/*
 * Keeps a singleton module with the sky colour and turns that colour into the one to draw:
 * applyToSky takes a caller's ARGB value and brightness and returns the setting's colour darkened
 * by that brightness.
 */
package zallador.phazeclient.implement.features.modules.other;

import zallador.phazeclient.api.feature.module.Module;
import zallador.phazeclient.api.feature.module.ModuleCategory;
import zallador.phazeclient.api.feature.module.setting.implement.ColorSetting;

/**
 * Tints the fog and horizon colour.
 */
public final class SkyCustomizer extends Module {
    private static final SkyCustomizer INSTANCE = new SkyCustomizer();

    public final ColorSetting skyColor = new ColorSetting(
            "Sky Color",
            "Color of the fog and the sky horizon"
    ).value(0xFF78A7FF);

    private SkyCustomizer() {
        super("sky_customizer", "Sky Customizer", ModuleCategory.OTHER);
        setup(skyColor);
    }

    public static SkyCustomizer getInstance() {
        return INSTANCE;
    }

    /**
     * The sky colour's red, green and blue scaled by brightness, held to 0..1, with the alpha of
     * argb.
     */
    public int applyToSky(int argb, float brightness) {
        // Brightness outside 0..1 is clamped, so values above 1 never brighten past the set colour
        // and negative values give black.
        float scale = Math.max(0f, Math.min(1f, brightness));
        int color = skyColor.getColor();
        // Example: a channel of 200 at brightness 0.5 gives Math.round(100.0) = 100, and at 0.25
        // it gives 50.
        int r = Math.round(((color >> 16) & 0xFF) * scale);
        int g = Math.round(((color >> 8) & 0xFF) * scale);
        int b = Math.round((color & 0xFF) * scale);
        // Only the alpha byte of argb survives, its colour channels are replaced, and the
        // setting's own alpha is ignored.
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
