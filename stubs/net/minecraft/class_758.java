// Stand-in for Minecraft's BackgroundRenderer (class_758): a daylight fog colour scaled by sky brightness.
package net.minecraft;

import org.joml.Vector4f;

public class class_758 {
    public static Vector4f getFogColor(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        float brightness = world == null ? 1.0F : world.method_23783(tickDelta);
        // Ignores camera, view distance and darkness, unlike Minecraft's biome- and weather-based
        // fog.
        return new Vector4f(0.7F * brightness, 0.8F * brightness, 1.0F * brightness, 1.0F);
    }
}
