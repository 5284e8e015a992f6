/*
 * Hooks three points of renderWorld so that CustomGlintBloomRenderer sees each frame in a fixed
 * order: beginFrame at the start, renderWorldSpace just before renderHand is called, and
 * renderRemaining at the end.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.customglint.CustomGlintBloomRenderer;

/**
 * The glint bloom frame: buffers are reset before the world, world bloom is added before the
 * hand, and the hand's bloom after it.
 */
@Mixin(class_757.class)
public abstract class GameRendererGlintBloomMixin {
    @Inject(method = "renderWorld", at = @At("HEAD"))
    private void phaze$beginBloomFrame(CallbackInfo ci) {
        CustomGlintBloomRenderer.beginFrame();
    }

    /**
     * The INVOKE point runs before the renderHand call itself, so only glint drawn before the hand
     * is handled here and the hand's glint is left to renderRemaining.
     */
    @Inject(method = "renderWorld", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;renderHand(Lnet/minecraft/class_4184;FLorg/joml/Matrix4f;)V"))
    private void phaze$renderWorldBloom(CallbackInfo ci) {
        CustomGlintBloomRenderer.renderWorldSpace();
    }

    @Inject(method = "renderWorld", at = @At("TAIL"))
    private void phaze$renderRemainingBloom(CallbackInfo ci) {
        CustomGlintBloomRenderer.renderRemaining();
    }
}
