// Stand-in for Minecraft's BakedModel (class_1087): nothing of it is used.
package net.minecraft;

public interface class_1087 {
}
