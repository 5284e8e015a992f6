// Stand-in for Minecraft's HorseEntityRenderState (class_10033): the armor it wears.
package net.minecraft;

public class class_10033 extends class_10042 {
    public class_1799 field_53402;
}
