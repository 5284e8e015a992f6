// Stand-in for Minecraft's HorseArmorFeatureRenderer (class_4073): the horse armor through the equipment renderer.
package net.minecraft;

public class class_4073 extends class_3887<class_10033> {
    private final class_10197 field_54182;
    public final class_3879 model = new class_3879();

    public class_4073(class_10197 equipmentRenderer) {
        field_54182 = equipmentRenderer;
    }

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, class_10033 state, float limbAngle, float limbDistance) {
        if (state.field_53402 == null) return;
        // Always uses the model id minecraft:iron, whatever the armor, where the game takes the id
        // from the item's equippable data.
        field_54182.render(class_10186.class_10190.HORSE_BODY, class_2960.method_60655("minecraft", "iron"), model,
                state.field_53402, matrices, vertexConsumers, light);
    }
}
