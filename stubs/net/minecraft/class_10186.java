// Stand-in for Minecraft's EquipmentModel (class_10186): its layer types.
package net.minecraft;

public class class_10186 {
    public enum class_10190 {
        HUMANOID,
        HORSE_BODY
    }
}
