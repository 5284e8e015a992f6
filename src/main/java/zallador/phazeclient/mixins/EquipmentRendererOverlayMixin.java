/*
 * Gives the targeted renderer a per-instance overlay value through OverlayRendered and substitutes
 * that value into its model draw call. LivingEntityRendererOverlayMixin sets the value before each
 * entity and resets it afterwards.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_10197;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import zallador.phazeclient.implement.hitcolor.OverlayRendered;

/**
 * The equipment model is drawn with the overlay coords it was given, not the default overlay.
 */
@Mixin(class_10197.class)
public abstract class EquipmentRendererOverlayMixin implements OverlayRendered {
    /**
     * Starts as field_21444, so draws made before any setOverlay call keep that value.
     */
    @Unique
    private int phaze$overlay = class_4608.field_21444;

    @Override
    public void setOverlay(int coords) {
        phaze$overlay = coords;
    }

    /**
     * The overload that takes a texture id draws the model; the shorter one hands on to it.
     */
    @ModifyArg(method = "render(Lnet/minecraft/class_10186$class_10190;Lnet/minecraft/class_2960;Lnet/minecraft/class_3879;"
            + "Lnet/minecraft/class_1799;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_2960;)V", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3879;method_62100(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;III)V"), index = 3)
    private int phaze$useOverlay(int overlay) {
        // Index 3 selects the second of method_62100's three int arguments, and the incoming value
        // is discarded in favour of the stored one.
        return phaze$overlay;
    }
}
