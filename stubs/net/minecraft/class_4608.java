// Stand-in for Minecraft's OverlayTexture (class_4608): packed overlay coords.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = method_23624(0f, false);

    public static int method_23624(float whiteOverlayProgress, boolean hurt) {
        return (int) (whiteOverlayProgress * 15f) | (hurt ? 3 : 10) << 16;
    }
}
