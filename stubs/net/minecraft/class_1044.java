// Stand-in for Minecraft's AbstractTexture (class_1044).
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    private static int nextId;
    protected int field_5204 = ++nextId;
    public boolean closed;

    public int method_4624() {
        return field_5204;
    }

    @Override
    public void close() {
        closed = true;
    }
}
