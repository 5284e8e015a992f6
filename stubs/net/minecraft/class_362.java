// Stand-in for Minecraft's AbstractParentElement (class_362): the focused child and the dragging flag.
package net.minecraft;

public abstract class class_362 {
    private class_364 focused;
    private boolean dragging;

    public class_364 method_25399() {
        return focused;
    }

    /**
     * Stores the element only. The game also clears focus on the old child and sets it on the new
     * one.
     */
    public void method_25395(class_364 focused) {
        this.focused = focused;
    }

    public boolean method_25397() {
        return dragging;
    }

    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }
}
