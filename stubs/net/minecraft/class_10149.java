// Stand-in for Minecraft's Defines (class_10149).
package net.minecraft;

public class class_10149 {
    public static final class_10149 field_53930 = new class_10149();
}
