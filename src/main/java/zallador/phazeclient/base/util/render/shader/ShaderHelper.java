/*
 * Draws a quad covering the viewport with whatever shader is current, for full-screen passes.
 */
package zallador.phazeclient.base.util.render.shader;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;

public final class ShaderHelper {
    private ShaderHelper() {}

    /**
     * One quad over the whole viewport, in normalised device coordinates, drawn with the current
     * shader.
     */
    public static void drawFullScreenQuad() {
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1592);
        // The corners go bottom-left, bottom-right, top-right, then top-left, so each vertex
        // shares an edge with the next; z is 0 throughout.
        buffer.method_22912(-1f, -1f, 0f);
        buffer.method_22912(1f, -1f, 0f);
        buffer.method_22912(1f, 1f, 0f);
        buffer.method_22912(-1f, 1f, 0f);
        class_286.method_43433(buffer.method_60800());
    }
}
