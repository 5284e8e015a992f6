// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player with skin textures.
package net.minecraft;

public class class_742 extends class_1309 {
    public class_8685 skinTextures = new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"),
            null, null, null, class_8685.class_7920.field_41123, true);
    public boolean capeVisible = true;

    public class_8685 method_52814() {
        // Returns a settable field starting as the default wide skin, not a per-player lookup.
        return skinTextures;
    }
}
