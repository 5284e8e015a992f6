package zallador.phazeclient.mixins;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.cosmetics.CosmeticsRenderer;
import zallador.phazeclient.implement.cosmetics.CosmeticsState;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererCapeStateMixin {
    /**
     * Runs at RETURN, so vanilla has already filled the state and this replacement is not
     * overwritten.
     */
    @Inject(method = "updateRenderState(Lnet/minecraft/class_742;Lnet/minecraft/class_10055;F)V", at = @At("RETURN"))
    private void phaze$installCapeState(class_742 player, class_10055 state, float tickDelta, CallbackInfo ci) {
        String selection = CosmeticsRenderer.capeSelectionFor(player);
        // Only when the cape is shown, a cape cosmetic is selected and the skin textures exist is the
        // cape texture replaced; every other field of the skin textures record is kept as it was.
        if (!state.field_53532 || !CosmeticsState.isCape(selection) || state.field_53520 == null) return;
        class_2960 texture = CosmeticsRenderer.capeTexture(selection);
        // A selection with no texture leaves the vanilla cape in place.
        if (texture == null) return;
        class_8685 original = state.field_53520;
        // A new class_8685 is built instead of editing the old one. Only the third argument
        // changes; the rest are copied from the original in the same order.
        state.field_53520 = new class_8685(
                original.comp_1626(), original.comp_1911(), texture,
                original.comp_1628(), original.comp_1629(), original.comp_1630());
    }
}
