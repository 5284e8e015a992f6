// Stand-in for Blaze3D's RenderSystem: remembers the shader, its texture and the state calls; no GL.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10156;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    private static final Map<class_2960, class_5944> PROGRAMS = new HashMap<>();
    public static final List<String> CALLS = new ArrayList<>();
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
        CALLS.add("viewport " + width + "x" + height);
    }

    public static void enableBlend() {
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        CALLS.add("disableBlend");
    }

    public static void blendFunc(int src, int dst) {
        CALLS.add("blendFunc " + src + " " + dst);
    }

    public static void defaultBlendFunc() {
        CALLS.add("defaultBlendFunc");
    }

    public static void disableDepthTest() {
        CALLS.add("disableDepthTest");
    }

    public static void depthMask(boolean mask) {
        CALLS.add("depthMask " + mask);
    }
}
