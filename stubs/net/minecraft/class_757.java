// Stand-in for Minecraft's GameRenderer (class_757): a frame draws the world, then the hand. What the world
// and the hand hold is set by whoever plays the game.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 camera = new class_4184();
    public Runnable world = () -> {};
    public Runnable hand = () -> {};

    public void renderWorld(class_9779 tickCounter) {
        world.run();
        // Only the two actions run; unlike Minecraft, no camera or projection is set up.
        renderHand(camera, tickCounter.method_60637(true), new Matrix4f());
    }

    private void renderHand(class_4184 camera, float tickDelta, Matrix4f matrix) {
        hand.run();
    }
}
