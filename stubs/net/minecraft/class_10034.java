// Stand-in for Minecraft's BipedEntityRenderState (class_10034): the chest armor it wears.
package net.minecraft;

public class class_10034 extends class_10042 {
    public class_1799 field_53418;
}
