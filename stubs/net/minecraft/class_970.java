// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): the chest armor through the equipment renderer.
package net.minecraft;

public class class_970 extends class_3887<class_10034> {
    private final class_10197 equipmentRenderer;
    public final class_3879 model = new class_3879();

    public class_970(class_10197 equipmentRenderer) {
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, class_10034 state, float limbAngle, float limbDistance) {
        if (state.field_53418 == null) return;
        // Only the chest slot, always with the iron model id; Minecraft renders every slot with
        // each item's model.
        equipmentRenderer.render(class_10186.class_10190.HUMANOID, class_2960.method_60655("minecraft", "iron"), model,
                state.field_53418, matrices, vertexConsumers, light);
    }
}
