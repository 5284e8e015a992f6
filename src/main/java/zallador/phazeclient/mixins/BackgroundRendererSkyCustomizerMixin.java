package zallador.phazeclient.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import zallador.phazeclient.api.system.colorcorrection.WorldColorCorrectionController;
import zallador.phazeclient.implement.features.modules.other.SkyCustomizer;

/**
 * Intercepts {@link class_758#getFogColor}, which supplies the fog and horizon (sky) colour,
 * and tints it with {@link SkyCustomizer#applyToSky} before passing it through the world
 * colour correction chain.
 *
 * <p>This mixin runs at {@code priority = 900}.</p>
 */
@Mixin(value = class_758.class, priority = 900)
public abstract class BackgroundRendererSkyCustomizerMixin {
    /**
     * Runs on getFogColor's return value, so the engine has already picked its colour before any
     * tint or correction applies.
     */
    @ModifyReturnValue(method = "getFogColor", at = @At("RETURN"))
    private static Vector4f phaze$tintFogColor(Vector4f vanilla, class_4184 camera, float tickDelta,
                                               class_638 world, int viewDistance, float skyDarkness) {
        // Return the engine colour untouched for a null fog colour, special submersion fog,
        // or when the camera entity has one of the vision-limiting effects.
        if (vanilla == null) return vanilla;
        if (camera != null) {
            switch (camera.method_19334()) {
                case field_27886, field_27885, field_27887 -> {
                    return vanilla;
                }
                default -> {
                    if (camera.method_19331() instanceof class_1309 living
                            && (living.method_6059(class_1294.field_5919)
                            || living.method_6059(class_1294.field_38092))) {
                        return vanilla;
                    }
                }
            }
        }

        // Rounding then clamping keeps each channel in one byte, so a float outside 0..1 can't
        // spill into a neighbouring channel; for example 0.5 becomes 128.
        int r = clamp255(Math.round(vanilla.x * 255.0F));
        int g = clamp255(Math.round(vanilla.y * 255.0F));
        int b = clamp255(Math.round(vanilla.z * 255.0F));
        // Alpha is fixed at 0xFF for the customizer; the real alpha from vanilla.w is put back
        // before colour correction.
        final int incoming = 0xFF000000 | (r << 16) | (g << 8) | b;
        int working = incoming;

        SkyCustomizer module = SkyCustomizer.getInstance();
        // With no module or a disabled one, working stays the incoming colour, so only colour
        // correction changes it.
        if (module != null && module.isEnabled()) {
            // With no world a fixed brightness of 0.5 is used.
            float brightness = world != null ? world.method_23783(tickDelta) : 0.5F;
            working = module.applyToSky(incoming, brightness);
        }

        // Pass the sky colour, with the original alpha, through the world colour correction chain.
        int corrected = WorldColorCorrectionController.applyToArgb(WorldColorCorrectionController.Target.SKY,
                ((clamp255(Math.round(vanilla.w * 255.0F)) & 0xFF) << 24) | (working & 0x00FFFFFF));

        // getFogColor returns this Vector4f as the result, so the corrected colour is written back into it.
        vanilla.x = ((corrected >> 16) & 0xFF) / 255.0F;
        // Each channel now takes one of 256 steps, so the written colour can differ from the
        // engine's by up to half a step.
        vanilla.y = ((corrected >> 8) & 0xFF) / 255.0F;
        vanilla.z = (corrected & 0xFF) / 255.0F;
        vanilla.w = ((corrected >> 24) & 0xFF) / 255.0F;
        return vanilla;
    }

    /**
     * Limits a channel to 0..255 so the shifts that pack it stay within its own byte.
     */
    private static int clamp255(int v) {
        if (v < 0) return 0;
        if (v > 255) return 255;
        return v;
    }
}
