/*
 * Ties the glint feature to client lifecycle events: startup scans the folder, bootstraps render
 * layers and applies textures once, and each client tick may rescan the folder and reapply.
 * CustomGlintTextureController.apply runs only when a forced flag is set or a hash of the module's
 * settings changes.
 */
package zallador.phazeclient.implement.customglint;

import java.util.Objects;

import net.minecraft.class_310;

import zallador.phazeclient.implement.features.modules.other.CustomGlint;

public final class CustomGlintManager {
    /**
     * Counts ticks between folder checks and is reset to zero each time a check is made.
     */
    private static int tickCounter;
    private static int lastStateHash = Integer.MIN_VALUE;
    private static volatile boolean forceRefresh;

    private CustomGlintManager() {}

    public static void onClientStarted() {
        CustomGlintAssetScanner.ensureGlintFolder();
        CustomGlintAssetScanner.scanNow();

        CustomGlintRenderLayers.bootstrap();

        forceRefresh();
        refreshIfNeeded();
    }

    public static void onClientTick(class_310 client) {
        CustomGlint module = CustomGlint.getInstance();

        tickCounter++;
        // The folder fingerprint is only checked every 40th tick, which bounds how often the disk
        // is listed.
        if (tickCounter >= 40) {
            tickCounter = 0;

            // When the module is off or neither items nor armor use the folder, the &&
            // short-circuits and the disk is not touched.
            boolean shouldWatchFolder = module.isEnabled()
                    && (module.useFolderForItems() || module.useFolderForArmor());

            if (shouldWatchFolder && CustomGlintAssetScanner.scanIfChanged()) {
                // File changes do not affect the settings hash, so a rescan has to force the next
                // apply.
                forceRefresh = true;
            }
        }

        // Runs every tick, so a settings change is applied on the next tick even between folder
        // checks.
        refreshIfNeeded();
    }

    public static void onResourcesReloaded() {
        forceRefresh();
        refreshIfNeeded();
    }

    public static void onClientStopping() {
        CustomGlintBloomRenderer.close();
    }

    public static void forceRefresh() {
        forceRefresh = true;
    }

    private static void refreshIfNeeded() {
        int hash = currentStateHash();
        if (forceRefresh || hash != lastStateHash) {
            lastStateHash = hash;
            forceRefresh = false;
            CustomGlintTextureController.apply();
        }
    }

    private static int currentStateHash() {
        CustomGlint module = CustomGlint.getInstance();
        // Folder names are part of the hash, so picking a different file triggers an apply, while
        // a file edited under the same name relies on forceRefresh.
        return Objects.hash(
                module.isEnabled(),
                module.linkedTextures.isValue(),
                module.itemTextureMode.getSelected(),
                module.itemBuiltInTexture.getSelected(),
                module.getItemFolderName(),
                module.armorTextureMode.getSelected(),
                module.armorBuiltInTexture.getSelected(),
                module.getArmorFolderName(),
                module.itemColorEnabled.isValue(),
                module.itemColor.getColor(),
                module.armorColorEnabled.isValue(),
                module.armorColor.getColor()
        );
    }
}
