// Stand-in for Minecraft's HorseArmorFeatureRenderer (class_4073).
package net.minecraft;

public class class_4073 {
    private final class_10197 field_54182;

    public class_4073(class_10197 equipmentRenderer) {
        field_54182 = equipmentRenderer;
    }
}
