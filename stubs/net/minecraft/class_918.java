// Stand-in for Minecraft's ItemRenderer (class_918): the vanilla glint textures.
package net.minecraft;

public class class_918 {
    public static final class_2960 field_43086 = class_2960.method_60655("minecraft", "textures/misc/enchanted_glint_entity.png");
    public static final class_2960 field_43087 = class_2960.method_60655("minecraft", "textures/misc/enchanted_glint_item.png");
}
