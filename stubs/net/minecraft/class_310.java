// Stand-in for Minecraft's MinecraftClient (class_310): only what this mod calls.
package net.minecraft;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    private final class_276 framebuffer = new class_6367(854, 480, true);
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = id -> Optional.ofNullable(class_310.class.getClassLoader()
            .getResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);

    /** The stand-in takes the game directory in place of the launcher's run arguments. */
    public class_310(File runDirectory) {
        field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    /** The stand-in's window is 854×480 at GUI scale 2. */
    public void method_1507(class_437 screen) {
        // Sets the screen as given. Given null, the game may open the title or death screen
        // instead, and it tells the old screen that it was removed.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }

    /** The stand-in's run starts the client and returns; whoever plays the game drives the loop. */
    public void run() {
        method_1507(null);
    }

    public void tick() {
    }

    /** The stand-in has no packs to load, so the reload completes at once. */
    public CompletableFuture<Void> reloadResources() {
        return CompletableFuture.completedFuture(null);
    }

    public void stop() {
        method_1507(null);
    }
}
