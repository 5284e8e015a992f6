/*
 * Replaces the drawing done by method_3956 of class_761 with HitboxRenderUtil.drawBox while the
 * HitboxCustomizer module is enabled. When the module is disabled, the original method runs
 * unchanged.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.features.modules.other.HitboxCustomizer;
import zallador.phazeclient.util.HitboxRenderUtil;

@Mixin(class_761.class)
public class EntityRendererHitboxMixin {

    @Inject(method = "method_3956", at = @At("HEAD"), cancellable = true)
    private static void phaze$renderCustomHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, float red, float green, float blue, CallbackInfo ci) {
        HitboxCustomizer module = HitboxCustomizer.getInstance();

        if (module.isEnabled()) {
            HitboxRenderUtil.drawBox(matrices, vertices, entity, tickDelta);
            // Cancelling at the head skips the whole original body, so the red, green and blue
            // arguments go unused on this path.
            ci.cancel();
        }
    }
}
