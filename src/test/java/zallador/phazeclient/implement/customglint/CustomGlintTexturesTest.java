/*
 * Tests how CustomGlint's settings and the glint folder turn into bound glint textures. Each test
 * builds a client on a new temporary game directory, writes PNGs into the folder
 * CustomGlintAssetScanner reads, rescans, and reads back which texture a glint layer binds.
 * restore runs in a finally block, so the module's settings go back even when an assertion fails.
 */
package zallador.phazeclient.implement.customglint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import zallador.phazeclient.ThroughLauncher;
import zallador.phazeclient.implement.features.modules.other.CustomGlint;

@ExtendWith(ThroughLauncher.class)
class CustomGlintTexturesTest {
    private static final class_2960 ITEM = GlintStyle.VANILLA.getItemTexture();
    private static final class_2960 ARMOR = GlintStyle.VANILLA.getArmorTexture();
    private final CustomGlint g = CustomGlint.getInstance();
    private class_1060 textures;

    /** A fresh client on a game directory of its own, its empty glint folder scanned. */
    private void client() throws Exception {
        // A new temporary directory per call keeps files written by earlier tests out of the glint
        // folder.
        textures = new class_310(Files.createTempDirectory("glint").toFile()).method_1531();
        CustomGlintAssetScanner.scanNow();
        CustomGlintRenderLayers.bootstrap();
    }

    private static byte[] png(int argb) throws Exception {
        // Only pixel (1, 1) is set and the other three stay zero, so tests read (1, 1) to see the
        // written colour.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void write(String file, int argb) throws Exception {
        Files.write(CustomGlintAssetScanner.getGlintFolder().resolve(file), png(argb));
    }

    private static Object bound(class_1921 layer) {
        // Returns what shader texture slot 0 holds between method_23516 and method_23518 on the
        // layer, and the tests compare this value with texture ids.
        layer.method_23516();
        Object texture = RenderSystem.shaderTextures[0];
        layer.method_23518();
        return texture;
    }

    private static Object item() {
        return bound(CustomGlintRenderLayers.itemGlint());
    }

    private static void assertApplied(Object item, Object armor) {
        // apply runs first, so each check sees the textures chosen by the current settings.
        CustomGlintTextureController.apply();
        assertEquals(item, item());
        assertEquals(armor, bound(CustomGlintRenderLayers.armorGlint()));
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) CustomGlintManager.onClientTick(class_310.method_1551());
    }

    private void restore() {
        g.setEnabled(false);
        g.linkedTextures.setValue(true);
        g.itemTextureMode.selected("Built-in");
        g.armorTextureMode.selected("Built-in");
        g.itemFolderTexture.setText("");
        g.armorFolderTexture.setText("");
        g.itemColorEnabled.setValue(false);
        g.itemColor.value(0xFFFFFFFF);
    }

    @Test
    void applyPicksTexture() throws Exception {
        try {
            client();
            write("gold.png", -1);
            CustomGlintAssetScanner.scanNow();
            class_2960 gold = CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent("gold");
            g.setEnabled(true);
            g.itemFolderTexture.setText("gold");
            // Folder names are ignored while both modes are Built-in.
            assertApplied(ITEM, ARMOR);
            g.itemTextureMode.selected("Folder");
            // With textures linked, the item folder choice also drives armor, and once unlinked
            // armor follows its own Built-in mode.
            assertApplied(gold, gold);
            g.linkedTextures.setValue(false);
            assertApplied(gold, ARMOR);
            g.armorTextureMode.selected("Folder");
            g.armorFolderTexture.setText("gold");
            g.itemFolderTexture.setText("missing");
            // A folder name with no file falls back to the vanilla item texture, while armor still
            // finds gold.
            assertApplied(ITEM, gold);
            g.setEnabled(false);
            // Disabling the module returns both layers to vanilla whatever the modes say.
            assertApplied(ITEM, ARMOR);
        } finally {
            restore();
        }
    }

    @Test
    void tintMultipliesEachChannel() throws Exception {
        try {
            client();
            write("t.png", 0xFFC86432);
            CustomGlintAssetScanner.scanNow();
            g.setEnabled(true);
            g.itemTextureMode.selected("Folder");
            g.itemFolderTexture.setText("t");
            g.itemColorEnabled.setValue(true);
            // Trace of the tint: red 0xC8 times 0xFF over 255 stays 0xC8; green 0x64 = 100 times
            // 0x80 = 128 over 255 gives 50 = 0x32; blue times 0 is 0; and alpha 0xFF times 0x80
            // gives 0x80. The result is 0x80C83200.
            g.itemColor.value(0x80FF8000);
            CustomGlintTextureController.apply();
            // The layer binds a texture id, which method_4619 resolves to the tinted texture
            // registered under it.
            class_1043 tinted = (class_1043) textures.method_4619((class_2960) item());
            assertEquals(0x80C83200, tinted.method_4525().method_61940(1, 1));
        } finally {
            restore();
        }
    }

    @Test
    void textureKeepsPixelsOfClosedSource() throws Exception {
        class_1011 source = class_1011.method_4309(new ByteArrayInputStream(png(0xFF123456)));
        class_1043 texture = CustomGlintTextureController.createTexture("t", source);
        // Closing the source before reading shows that the texture holds its own copy of the
        // pixels.
        source.close();
        assertEquals(0xFF123456, texture.method_4525().method_61940(1, 1));
    }

    @Test
    void scannerRegistersAndReleases() throws Exception {
        try {
            client();
            write("Gold.png", 0xFFFF0000);
            // A file with nothing before .png is not registered, so only Gold appears below.
            write(".png", 0xFFFF0000);
            CustomGlintAssetScanner.scanNow();
            // Lookup ignores case, while the listed name keeps the file's own case.
            class_2960 first = CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent("gOLD");
            assertEquals(List.of("Gold"), CustomGlintAssetScanner.getCustomGlintNames());
            assertEquals(Set.of(first), textures.textures.keySet());
            // Rewriting the file and rescanning registers a new id and drops the old one, leaving
            // one texture.
            write("Gold.png", 0xFF00FF00);
            CustomGlintAssetScanner.scanNow();
            class_2960 second = CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent("Gold");
            assertNotEquals(first, second);
            assertEquals(Set.of(second), textures.textures.keySet());
            Files.delete(CustomGlintAssetScanner.getGlintFolder().resolve("Gold.png"));
            CustomGlintAssetScanner.scanNow();
            // Deleting the file and rescanning forgets the name and releases its texture.
            assertNull(CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent("Gold"));
            assertTrue(textures.textures.isEmpty());
        } finally {
            restore();
        }
    }

    @Test
    void managerAppliesOnChangeAndPollsFolderInUse() throws Exception {
        try {
            client();
            g.setEnabled(true);
            g.itemTextureMode.selected("Folder");
            g.itemFolderTexture.setText("a");
            // a.png does not exist yet, so the tick leaves the vanilla texture in place.
            ticks(1);
            assertEquals(ITEM, item());
            write("a.png", -1);
            // Ticks until the poll picks a.png up, which leaves the 40-tick counter at 0.
            for (int i = 0; item() == ITEM; i++) {
                // The folder poll must see the new file within 40 ticks.
                assertTrue(i < 40);
                ticks(1);
            }
            class_2960 a = CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent("a");
            // Binding other textures directly is not undone by a plain tick, which shows that
            // ticks apply settings only on a change.
            CustomGlintRenderLayers.setTextures(ARMOR, ARMOR);
            ticks(1);
            assertEquals(ARMOR, item());
            // forceRefresh makes the next tick apply the settings again.
            CustomGlintManager.forceRefresh();
            ticks(1);
            assertEquals(a, item());
            CustomGlintRenderLayers.setTextures(ARMOR, ARMOR);
            // Changing the name counts as a change and reapplies, and the case-insensitive lookup
            // still finds a.
            g.itemFolderTexture.setText("A");
            ticks(1);
            assertEquals(a, item());
            write("b.png", -1);
            // Counting from the poll that found a.png, ticks of 1, 1, 1 and 36 make 39, so b.png
            // is not yet registered; the 40th tick polls and registers it.
            ticks(36);
            assertEquals(1, textures.textures.size());
            ticks(1);
            assertEquals(2, textures.textures.size());
            g.itemTextureMode.selected("Built-in");
            write("c.png", -1);
            // With the item mode on Built-in the folder is not in use, so 80 ticks, two polling
            // periods, register nothing.
            ticks(80);
            assertEquals(2, textures.textures.size());
        } finally {
            restore();
        }
    }
}
