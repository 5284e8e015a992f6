/*
 * Hooks the chat screen's click handling so that, after the normal handler has returned, a left
 * click landing on the input box makes it the focused child and enables dragging. It acts only
 * while the Animations module reports comfortable text selection enabled.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_342;
import net.minecraft.class_362;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import zallador.phazeclient.implement.features.modules.other.Animations;

/**
 * Arms drag text selection when the player presses the left button inside
 * the chat input box: the box is focused and dragging is enabled.
 */
@Mixin(class_408.class)
public abstract class ChatScreenDragSelectMixin {

    @Shadow protected class_342 field_2382;

    @Inject(method = "mouseClicked", at = @At("RETURN"))
    private void phaze$armChatDrag(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only button 0 arms dragging. Other buttons leave the state as the original handler set
        // it.
        if (button != 0) return;
        if (!Animations.getInstance().isComfortableTextSelectionEnabled()) return;
        if (field_2382 == null) return;
        int x = field_2382.method_46426();
        int y = field_2382.method_46427();
        int w = field_2382.method_25368();
        int h = field_2382.method_25364();
        // The bounds are half-open: with x = 10 and w = 100, mouseX 10 counts as inside and mouseX
        // 110 does not.
        if (mouseX < x || mouseX >= x + w || mouseY < y || mouseY >= y + h) return;
        // The cast goes through Object because at runtime this is the chat screen instance, which
        // has the focus and drag methods that the mixin class does not declare.
        class_362 self = (class_362) (Object) this;
        self.method_25395(field_2382);
        self.method_25398(true);
    }
}
