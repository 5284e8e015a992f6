/*
 * Makes class_4073 an OverlayRendered and forwards each overlay value to its field_54182 object.
 */
package zallador.phazeclient.mixins;

import net.minecraft.class_10197;
import net.minecraft.class_4073;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import zallador.phazeclient.implement.hitcolor.OverlayRendered;

@Mixin(class_4073.class)
public class HorseArmorFeatureRendererMixin implements OverlayRendered {

    @Shadow
    @Final
    private class_10197 field_54182;

    @Override
    public void setOverlay(int coords) {
        // If field_54182 does not implement OverlayRendered, the value is dropped silently.
        if (field_54182 instanceof OverlayRendered renderFeature) {
            renderFeature.setOverlay(coords);
        }
    }

}
