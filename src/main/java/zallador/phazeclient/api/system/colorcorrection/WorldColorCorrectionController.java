/*
 * Adjusts an ARGB colour with ColorCorrection's sliders and keeps its alpha. Brightness scales
 * each channel, contrast stretches it about 127.5, and saturation moves it toward or away from
 * luma. A disabled module returns the input unchanged.
 */
package zallador.phazeclient.api.system.colorcorrection;

import zallador.phazeclient.implement.features.modules.other.ColorCorrection;

/**
 * Applies ColorCorrection's brightness, contrast and saturation to world colours.
 */
public final class WorldColorCorrectionController {
    private WorldColorCorrectionController() {}

    public static int applyToArgb(Target target, int argb) {
        ColorCorrection module = ColorCorrection.getInstance();
        if (!module.isEnabled()) return argb;
        // The slider values are percents, so 100 leaves a step unchanged.
        float brightness = module.brightness.getValue() / 100f;
        float contrast = module.contrast.getValue() / 100f;
        float saturation = module.saturation.getValue() / 100f;
        float[] rgb = {(argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF};
        // Clamping after brightness and again after contrast keeps each channel in 0 to 255 before
        // the next step.
        for (int i = 0; i < 3; i++) rgb[i] = clamp255((clamp255(rgb[i] * brightness) - 127.5f) * contrast + 127.5f);
        // Saturation scales each channel's distance from the colour's luma.
        float luma = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        int out = argb & 0xFF000000;
        // Red, green and blue go back to shifts 16, 8 and 0. With brightness and contrast at 100
        // and saturation at 50, 0xFF804020 has luma 79.488 and becomes 0xFF684838.
        for (int i = 0; i < 3; i++) out |= Math.round(clamp255(luma + (rgb[i] - luma) * saturation)) << (16 - 8 * i);
        return out;
    }

    private static float clamp255(float channel) {
        return Math.max(0f, Math.min(255f, channel));
    }

    public enum Target {
        SKY
    }
}
