/*
 * Works in two parts that meet in CustomGlintRenderContext. The HEAD and RETURN hooks on
 * renderItem push and pop the display mode of the item being drawn. The glint consumer hooks then
 * ask that context, together with CustomGlintBloomRenderer's on-switches, whether glint vertices
 * should also go to a bloom layer. Armor glint takes the same path, using the armor state set by
 * ArmorFeatureRendererCustomGlintMixin.
 */
package zallador.phazeclient.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4720;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.customglint.CustomGlintBloomRenderer;
import zallador.phazeclient.implement.customglint.CustomGlintRenderContext;
import zallador.phazeclient.implement.customglint.CustomGlintRenderLayers;
import zallador.phazeclient.implement.features.modules.other.CustomGlint;

/**
 * Tracks the display context of each item render, and draws item and armor glint into the bloom
 * layer too while glint bloom is on.
 */
@Mixin(class_918.class)
public abstract class ItemRendererCustomGlintMixin {
    /**
     * One descriptor is shared by the enter and exit hooks, so both bind to the same method.
     */
    private static final String RENDER_ITEM = "renderItem(Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;IILnet/minecraft/class_1087;)V";

    @Inject(method = RENDER_ITEM, at = @At("HEAD"))
    private void phaze$enterItem(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers,
                                 int light, int overlay, class_1087 model, CallbackInfo ci) {
        CustomGlintRenderContext.enterItem(mode);
    }

    @Inject(method = RENDER_ITEM, at = @At("RETURN"))
    private void phaze$exitItem(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers,
                                int light, int overlay, class_1087 model, CallbackInfo ci) {
        CustomGlintRenderContext.exitItem(mode);
    }

    @ModifyReturnValue(method = "getItemGlintConsumer", at = @At("RETURN"))
    private static class_4588 phaze$addItemBloom(class_4588 consumer, class_4597 provider, class_1921 layer, boolean solid, boolean glint) {
        // Any of three conditions leaves the consumer unchanged: the request is not for glint,
        // item bloom is off for the module, or the current item context refuses bloom.
        if (!glint || !CustomGlintBloomRenderer.isItemBloomActive(CustomGlint.getInstance()) || !CustomGlintRenderContext.allowsItemBloom()) {
            return consumer;
        }
        return withBloom(consumer, provider, CustomGlintRenderLayers.itemBloomLayer());
    }

    @ModifyReturnValue(method = "getArmorGlintConsumer", at = @At("RETURN"))
    private static class_4588 phaze$addArmorBloom(class_4588 consumer, class_4597 provider, class_1921 layer, boolean glint) {
        // These are the same three checks as for items, with the armor context in place of the
        // item context.
        if (!glint || !CustomGlintBloomRenderer.isArmorBloomActive(CustomGlint.getInstance()) || !CustomGlintRenderContext.allowsArmorBloom()) {
            return consumer;
        }
        return withBloom(consumer, provider, CustomGlintRenderLayers.armorBloomLayer());
    }

    private static class_4588 withBloom(class_4588 consumer, class_4597 provider, class_1921 bloomLayer) {
        // A null bloom layer leaves the consumer as it was; otherwise method_24037 joins a buffer
        // from the bloom layer with the original consumer, so one stream of vertices feeds both.
        return bloomLayer == null ? consumer : class_4720.method_24037(provider.getBuffer(bloomLayer), consumer);
    }
}
