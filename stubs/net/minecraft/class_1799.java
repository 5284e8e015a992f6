// Stand-in for Minecraft's ItemStack (class_1799): whether it shows a glint.
package net.minecraft;

public class class_1799 {
    private final boolean glint;

    public class_1799(boolean glint) {
        this.glint = glint;
    }

    public boolean method_7958() {
        return glint;
    }
}
