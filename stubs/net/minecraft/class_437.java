// Stand-in for Minecraft's Screen (class_437): size, children and init.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public final List<class_364> children = new ArrayList<>();
    private boolean field_42156;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** As in the game, only the first call builds the widgets. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        if (!field_42156) init();
        field_42156 = true;
    }

    protected void method_41843() {
        // Keeps the focused child, which may no longer be among the children, where the game
        // clears focus as well before init.
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
