// Stand-in for Minecraft's StatusEffects (class_1294): the two effects this mod reads.
package net.minecraft;

public class class_1294 {
    public static final class_6880<Object> field_5919 = new class_6880<>() {};
    public static final class_6880<Object> field_38092 = new class_6880<>() {};
}
