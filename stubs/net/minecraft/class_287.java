// Stand-in for Minecraft's BufferBuilder (class_287): takes vertices and builds a buffer to draw.
package net.minecraft;

/**
 * Vertices and colors are dropped, where the game's builder writes them into its buffer.
 */
public class class_287 implements class_4588 {
    @Override
    public class_4588 method_22912(float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    public class_9801 method_60800() {
        return new class_9801();
    }
}
