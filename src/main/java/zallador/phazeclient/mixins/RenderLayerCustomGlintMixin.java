/*
 * Replaces the results of the game's glint layer getters with CustomGlintRenderLayers' layers
 * while CustomGlint is enabled.
 */
package zallador.phazeclient.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import zallador.phazeclient.implement.customglint.CustomGlintRenderLayers;
import zallador.phazeclient.implement.features.modules.other.CustomGlint;

/**
 * While Custom Glint is on, the game's glint layers are its own, which bind the chosen texture.
 */
@Mixin(class_1921.class)
public abstract class RenderLayerCustomGlintMixin {
    /**
     * The plain and the translucent item getters both return the same custom layer.
     */
    @ModifyReturnValue(method = {"getGlint", "getGlintTranslucent"}, at = @At("RETURN"))
    private static class_1921 phaze$itemGlint(class_1921 vanilla) {
        class_1921 custom = CustomGlintRenderLayers.itemGlint();
        // A null custom layer keeps the game's own layer even while the module is on.
        return CustomGlint.getInstance().isEnabled() && custom != null ? custom : vanilla;
    }

    @ModifyReturnValue(method = "getArmorEntityGlint", at = @At("RETURN"))
    private static class_1921 phaze$armorGlint(class_1921 vanilla) {
        class_1921 custom = CustomGlintRenderLayers.armorGlint();
        return CustomGlint.getInstance().isEnabled() && custom != null ? custom : vanilla;
    }
}
