// Stand-in for Minecraft's VertexConsumers (class_4720): a consumer that feeds two.
package net.minecraft;

public class class_4720 {
    public static class_4588 method_24037(class_4588 first, class_4588 second) {
        // Only position and colour reach both consumers, while Minecraft's dual consumer forwards
        // every vertex attribute.
        return new class_4588() {
            @Override
            public class_4588 method_22912(float x, float y, float z) {
                first.method_22912(x, y, z);
                second.method_22912(x, y, z);
                return this;
            }

            @Override
            public class_4588 method_22915(float red, float green, float blue, float alpha) {
                first.method_22915(red, green, blue, alpha);
                second.method_22915(red, green, blue, alpha);
                return this;
            }
        };
    }
}
