/*
 * Draws an entity's hitbox outline with method_62295 in the colour set in HitboxCustomizer.
 */
package zallador.phazeclient.util;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

import zallador.phazeclient.implement.features.modules.other.HitboxCustomizer;

public final class HitboxRenderUtil {
    private HitboxRenderUtil() {}

    /**
     * The entity's bounding box, relative to the entity's position as the game draws hitboxes,
     * in HitboxCustomizer's colour.
     */
    public static void drawBox(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta) {
        int color = HitboxCustomizer.getInstance().boxColor.getColor();
        // Shifting by the negated position moves the box into entity-relative coordinates: an
        // entity at x = 10 with minX 9.7 gives minX -0.3.
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        // Each ARGB byte is scaled to 0..1, so for 0xFFFFFFFF all four colour arguments are 1.
        class_9974.method_62295(matrices, vertices, box, ((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f,
                (color & 0xFF) / 255f, ((color >> 24) & 0xFF) / 255f);
    }
}
