// Stand-in for Minecraft's EquipmentRenderer (class_10197): draws an equipment model through the armor glint consumer.
package net.minecraft;

public class class_10197 {
    public void render(class_10186.class_10190 layerType, class_2960 modelId, class_3879 model, class_1799 stack,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {
        render(layerType, modelId, model, stack, matrices, vertexConsumers, light, null);
    }

    /**
     * Ignores layerType, modelId and textureId and draws the model once, where the game draws each
     * layer of the named equipment model with its own texture.
     */
    public void render(class_10186.class_10190 layerType, class_2960 modelId, class_3879 model, class_1799 stack,
                       class_4587 matrices, class_4597 vertexConsumers, int light, class_2960 textureId) {
        class_4588 consumer = class_918.getArmorGlintConsumer(vertexConsumers, class_1921.SOLID, stack.method_7958());
        model.method_62100(matrices, consumer, light, class_4608.field_21444, -1);
    }
}
