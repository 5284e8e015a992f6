// Stand-in for Minecraft's Framebuffer (class_276): remembers what was bound and deleted; no GL.
package net.minecraft;

public abstract class class_276 {
    private static int nextId;
    /** The framebuffer bound for writing, as a run can read it. */
    public static class_276 writing;
    public int field_1482;
    public int field_1481;
    public int field_1480;
    public int field_1477;
    public final boolean field_1478;
    public int field_1476 = ++nextId;
    private int colorAttachment = ++nextId;
    public boolean deleted;

    protected class_276(boolean useDepth) {
        field_1478 = useDepth;
    }

    public void method_1236(float r, float g, float b, float a) {
    }

    public void method_58226(int filter) {
    }

    public void method_1230() {
    }

    public void method_1235(boolean setViewport) {
        writing = this;
    }

    public void method_1240() {
        if (writing == this) writing = null;
    }

    public void method_29329(class_276 source) {
    }

    public int method_30277() {
        return colorAttachment;
    }

    /**
     * Leaves field_1476 as it was, where the game also sets the framebuffer id to -1.
     */
    public void method_1238() {
        deleted = true;
        colorAttachment = -1;
    }
}
