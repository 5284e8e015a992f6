/*
 * After the pause menu builds its own widgets, appends one more button that calls
 * ColorCorrection.openWorldColorMenu when pressed.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zallador.phazeclient.implement.features.modules.other.ColorCorrection;

/**
 * Adds the PhazeClient world-color entry point into the pause menu.
 */
@Mixin(class_433.class)
public abstract class GameMenuScreenWorldColorButtonMixin extends class_437 {
    /**
     * Exists only to satisfy the superclass constructor, so the mixin can extend class_437 and use
     * its inherited width and widget-adding method.
     */
    protected GameMenuScreenWorldColorButtonMixin(class_2561 title) { super(title); }

    @Inject(method = "init", at = @At("TAIL"))
    private void phaze$addWorldColorButton(CallbackInfo ci) {
        class_433 self = (class_433) (Object) this;
        if (!self.method_53558()) return; // only when the full menu is shown
        // The button is 76 by 20 at y 10, with its right edge 10 px from the screen's right side.
        // On a 427-wide screen it spans x 341 to 417.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Цвет мира"), btn -> ColorCorrection.openWorldColorMenu())
                .method_46434(this.field_22789 - 86, 10, 76, 20)
                .method_46431());
    }
}
