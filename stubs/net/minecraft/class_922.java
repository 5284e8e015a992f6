// Stand-in for Minecraft's LivingEntityRenderer (class_922): the entity's model with its overlay, then its features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_922<S extends class_10042> {
    protected final List<class_3887<S>> field_4738 = new ArrayList<>();
    public final class_3879 model = new class_3879();

    public final boolean method_4046(class_3887<S> feature) {
        return field_4738.add(feature);
    }

    public void render(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        model.method_62100(matrices, vertexConsumers.getBuffer(class_1921.SOLID), light, method_23622(state, method_23185(state)), -1);
        // The SOLID layer is always used with no pose transforms, and features get zero angles,
        // unlike Minecraft.
        for (class_3887<S> feature : field_4738) feature.render(matrices, vertexConsumers, light, state, 0f, 0f);
    }

    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.method_23624(whiteOverlayProgress, state.field_53460);
    }

    protected float method_23185(S state) {
        return 0f;
    }
}
