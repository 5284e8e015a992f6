// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): fills the player's render state.
package net.minecraft;

public class class_1007 {
    /**
     * Fills only these three fields, where the game's player renderer fills most of the player
     * state.
     */
    public void updateRenderState(class_742 player, class_10055 state, float tickDelta) {
        state.field_53528 = player.method_5628();
        state.field_53520 = player.method_52814();
        state.field_53532 = player.capeVisible;
    }
}
