// Stand-in for Minecraft's WorldRenderer (class_761): the vanilla hitbox drawing.
package net.minecraft;

public class class_761 {
    public static void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, float red, float green, float blue) {
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        class_9974.method_62295(matrices, vertices, box, red, green, blue, 1.0F);
    }
}
