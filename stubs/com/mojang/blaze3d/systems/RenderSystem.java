// Stand-in for Blaze3D's RenderSystem: remembers the shader and its texture; no GL.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10156;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    private static final Map<class_2960, class_5944> PROGRAMS = new HashMap<>();
    public static class_5944 shader;
    public static final Object[] shaderTextures = new Object[12];

    private RenderSystem() {
    }

    /** Returns null, as a failed load does, when the key's JSON is not on the class path. */
    public static class_5944 setShader(class_10156 key) {
        class_2960 id = key.configId();
        boolean present = RenderSystem.class.getClassLoader()
                .getResource("assets/" + id.method_12836() + "/shaders/" + id.method_12832() + ".json") != null;
        shader = present ? PROGRAMS.computeIfAbsent(id, class_5944::new) : null;
        return shader;
    }

    public static void setShaderTexture(int unit, int glId) {
        shaderTextures[unit] = glId;
    }

    public static void setShaderTexture(int unit, class_2960 id) {
        shaderTextures[unit] = id;
    }

    public static void viewport(int x, int y, int width, int height) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(int src, int dst) {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }
}
