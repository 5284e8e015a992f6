/*
 * Brackets each call of the targeted render method with enterArmorState and exitArmorState on
 * CustomGlintRenderContext. While that method runs, the armor bloom check in
 * ItemRendererCustomGlintMixin reads this state through allowsArmorBloom.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_10034;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.customglint.CustomGlintRenderContext;

/**
 * Marks the render state whose armor is being drawn, so armor bloom can be budgeted per entity.
 */
@Mixin(class_970.class)
public abstract class ArmorFeatureRendererCustomGlintMixin {
    /**
     * The full descriptor both injections target, with the render state as its fourth parameter.
     */
    private static final String RENDER = "render(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_10034;FF)V";

    @Inject(method = RENDER, at = @At("HEAD"))
    private void phaze$enterArmor(class_4587 matrices, class_4597 vertexConsumers, int light, class_10034 state, float limbAngle,
                                  float limbDistance, CallbackInfo ci) {
        // Entering at HEAD sets the state before any armor piece asks for a glint consumer.
        CustomGlintRenderContext.enterArmorState(state);
    }

    @Inject(method = RENDER, at = @At("RETURN"))
    private void phaze$exitArmor(class_4587 matrices, class_4597 vertexConsumers, int light, class_10034 state, float limbAngle,
                                 float limbDistance, CallbackInfo ci) {
        // RETURN runs at each normal return, so the next render starts from a cleared context.
        CustomGlintRenderContext.exitArmorState();
    }
}
