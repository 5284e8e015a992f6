// Stand-in for Minecraft's SimpleFramebuffer (class_6367).
package net.minecraft;

public class class_6367 extends class_276 {
    public class_6367(int width, int height, boolean useDepth) {
        super(useDepth);
        // Only sizes are set; unlike Minecraft, no GL framebuffer or textures are created.
        field_1482 = field_1480 = width;
        field_1481 = field_1477 = height;
    }
}
