/*
 * Exposes class_1011's setColor, so callers can write an int colour at pixel (x, y).
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_1011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1011.class)
public interface NativeImageSetColorInvoker {
    @Invoker("setColor")
    void phaze$invokeSetColor(int x, int y, int color);
}
