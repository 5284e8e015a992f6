/*
 * Resolves the local player's cosmetic cape. capeSelectionFor gives the selection only for the
 * client's own player, and capeTexture turns a cape selection into a texture id when the game's
 * resources hold it.
 */
package zallador.phazeclient.implement.cosmetics;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

public final class CosmeticsRenderer {
    private CosmeticsRenderer() {}

    /**
     * Only the local player wears the selected cosmetic.
     */
    public static String capeSelectionFor(class_742 player) {
        class_310 client = class_310.method_1551();
        // The match is decided by identity, not equals; a missing client or player also gives
        // null.
        return client != null && player != null && player == client.field_1724 ? CosmeticsState.getSelected() : null;
    }

    /**
     * The cape's texture, or null when the selection is no cape or the game has no such texture.
     */
    public static class_2960 capeTexture(String selection) {
        class_310 client = class_310.method_1551();
        if (client == null || !CosmeticsState.isCape(selection)) return null;
        // For "cape:default" this builds phaze:textures/cosmetics/cape/default.png.
        class_2960 id = class_2960.method_60655("phaze", "textures/cosmetics/cape/" + CosmeticsState.capeName(selection) + ".png");
        return client.method_1478().method_14486(id).isPresent() ? id : null;
    }
}
