// Stand-in for Minecraft's FeatureRenderer (class_3887).
package net.minecraft;

/**
 * Unlike Minecraft's, it takes no renderer context.
 */
public abstract class class_3887<S extends class_10017> {
    public abstract void render(class_4587 matrices, class_4597 vertexConsumers, int light, S state, float limbAngle, float limbDistance);
}
