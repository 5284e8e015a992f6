/*
 * Lists the glint styles, each pairing a display name with an item texture and an armor texture,
 * and maps between styles and their names for settings that store a style by name, byDisplayName
 * being the inverse of displayNames.
 */
package zallador.phazeclient.implement.customglint;

import java.util.Arrays;

import net.minecraft.class_2960;
import net.minecraft.class_918;

/**
 * The built-in glint styles, each a texture for items and one for armor.
 */
public enum GlintStyle {
    VANILLA("Vanilla", class_918.field_43087, class_918.field_43086);

    private final String displayName;
    private final class_2960 itemTexture;
    private final class_2960 armorTexture;

    GlintStyle(String displayName, class_2960 itemTexture, class_2960 armorTexture) {
        this.displayName = displayName;
        this.itemTexture = itemTexture;
        this.armorTexture = armorTexture;
    }

    public String getDisplayName() {
        return displayName;
    }

    public class_2960 getItemTexture() {
        return itemTexture;
    }

    public class_2960 getArmorTexture() {
        return armorTexture;
    }

    /**
     * Names come out in declaration order, so an index into this array matches the same index in
     * values().
     */
    public static String[] displayNames() {
        return Arrays.stream(values()).map(GlintStyle::getDisplayName).toArray(String[]::new);
    }

    /**
     * An unknown name falls back to VANILLA.
     */
    public static GlintStyle byDisplayName(String name) {
        // Matching is exact and case-sensitive, and a null name matches nothing, so it also gives
        // VANILLA.
        for (GlintStyle style : values()) if (style.displayName.equals(name)) return style;
        return VANILLA;
    }
}
