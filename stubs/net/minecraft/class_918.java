// Stand-in for Minecraft's ItemRenderer (class_918): the vanilla glint textures, and an item drawn as one
// vertex through the glint consumer the game makes for it.
package net.minecraft;

public class class_918 {
    public static final class_2960 field_43086 = class_2960.method_60655("minecraft", "textures/misc/enchanted_glint_entity.png");
    public static final class_2960 field_43087 = class_2960.method_60655("minecraft", "textures/misc/enchanted_glint_item.png");

    public void renderItem(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                           class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        // Ignores model, light, overlay and transform, emitting one origin vertex instead of the
        // model's quads.
        getItemGlintConsumer(vertexConsumers, class_1921.SOLID, true, stack.method_7958()).method_22912(0f, 0f, 0f);
    }

    public static class_4588 getItemGlintConsumer(class_4597 provider, class_1921 layer, boolean solid, boolean glint) {
        if (!glint) return provider.getBuffer(layer);
        return class_4720.method_24037(provider.getBuffer(solid ? class_1921.getGlint() : class_1921.getGlintTranslucent()), provider.getBuffer(layer));
    }

    public static class_4588 getArmorGlintConsumer(class_4597 provider, class_1921 layer, boolean glint) {
        if (!glint) return provider.getBuffer(layer);
        return class_4720.method_24037(provider.getBuffer(class_1921.getArmorEntityGlint()), provider.getBuffer(layer));
    }
}
