// Stand-in for Minecraft's Model (class_3879): remembers the overlay it was last drawn with.
package net.minecraft;

public class class_3879 {
    public int overlay = -1;

    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        this.overlay = overlay;
        vertices.method_22912(0f, 0f, 0f);
    }
}
