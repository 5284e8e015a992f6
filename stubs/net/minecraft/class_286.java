// Stand-in for Minecraft's BufferRenderer (class_286): records each draw: shader, uniforms, texture, target and read framebuffer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import org.lwjgl.opengl.GL30C;

public class class_286 {
    public static final List<Draw> DRAWS = new ArrayList<>();

    /**
     * The buffer's vertices are not drawn or recorded.
     */
    public static void method_43433(class_9801 buffer) {
        class_5944 shader = RenderSystem.shader;
        Map<String, List<Number>> uniforms = new LinkedHashMap<>();
        if (shader != null) shader.uniforms.forEach((name, uniform) -> uniforms.put(name, uniform.values));
        DRAWS.add(new Draw(shader == null ? null : shader.id, uniforms, RenderSystem.shaderTextures[0],
                class_276.writing, GlStateManager.BOUND_FRAMEBUFFERS.get(GL30C.GL_READ_FRAMEBUFFER)));
    }

    public record Draw(class_2960 shader, Map<String, List<Number>> uniforms, Object texture, class_276 target,
                       Integer readFramebuffer) {
    }
}
