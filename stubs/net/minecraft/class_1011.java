// Stand-in for Minecraft's NativeImage (class_1011): keeps its pixels (ABGR, as the game does) and reads PNG with javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useStb is ignored and the pixels live in a Java int array, where the game allocates native
     * memory for them.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) throw new IOException("Not a PNG");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) image.setColor(x, y, swapRedBlue(read.getRGB(x, y)));
        }
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public int method_61940(int x, int y) {
        return swapRedBlue(pixels()[x + y * width]);
    }

    private void setColor(int x, int y, int color) {
        pixels()[x + y * width] = color;
    }

    public void method_4317(class_1011 image) {
        System.arraycopy(image.pixels(), 0, pixels(), 0, Math.min(pixels.length, image.pixels.length));
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private static int swapRedBlue(int color) {
        return (color & 0xFF00FF00) | ((color >> 16) & 0xFF) | ((color & 0xFF) << 16);
    }

    @Override
    public void close() {
        pixels = null;
    }
}
