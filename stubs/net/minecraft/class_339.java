// Stand-in for Minecraft's ClickableWidget (class_339): position, size and message.
package net.minecraft;

/**
 * Holds only position, size and message; unlike Minecraft's widget it has no rendering, active,
 * visible or focus state.
 */
public abstract class class_339 implements class_364 {
    protected int field_22760;
    protected int field_22761;
    protected int field_22758;
    protected int field_22759;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return field_22760;
    }

    public int method_46427() {
        return field_22761;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public class_2561 method_25369() {
        return message;
    }
}
