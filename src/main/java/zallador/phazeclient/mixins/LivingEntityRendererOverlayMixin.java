/*
 * Passes each living entity's overlay coords down to its features around the targeted render
 * method. At HEAD it computes them with class_922.method_23622 from the render state and
 * method_23185. At RETURN it puts field_21444 back. Only features implementing OverlayRendered
 * receive either value.
 */
package zallador.phazeclient.mixins;

import java.util.List;

import net.minecraft.class_10042;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.hitcolor.OverlayRendered;

/**
 * Features that take overlay coords get the ones the entity's own model got, and the default again
 * once the entity is drawn, since one equipment renderer serves every entity renderer.
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererOverlayMixin {
    private static final String RENDER = "render(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V";

    /**
     * This is the renderer's feature list, walked at both ends of every render.
     */
    @Shadow
    @Final
    protected List<class_3887<?>> field_4738;

    @Shadow
    protected abstract float method_23185(class_10042 state);

    @Inject(method = RENDER, at = @At("HEAD"))
    private void phaze$passOverlay(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // The coords are computed once per entity render and shared by every feature.
        phaze$setFeatureOverlay(class_922.method_23622(state, method_23185(state)));
    }

    @Inject(method = RENDER, at = @At("RETURN"))
    private void phaze$resetOverlay(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        phaze$setFeatureOverlay(class_4608.field_21444);
    }

    /**
     * Features that do not implement OverlayRendered are left alone, and an empty list does
     * nothing.
     */
    private void phaze$setFeatureOverlay(int coords) {
        for (class_3887<?> feature : field_4738) {
            if (feature instanceof OverlayRendered overlayRendered) overlayRendered.setOverlay(coords);
        }
    }
}
