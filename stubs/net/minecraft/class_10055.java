// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): the fields this mod reads.
package net.minecraft;

public class class_10055 extends class_10034 {
    public int field_53528;
    public class_8685 field_53520;
    public boolean field_53532;
}
