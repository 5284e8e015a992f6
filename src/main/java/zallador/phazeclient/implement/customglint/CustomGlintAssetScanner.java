/*
 * Finds the PNG files in the glint folder, registers each one as a texture under an id built from
 * its name and a hash of its bytes, and keeps a map from the file's name without ".png" to that
 * id. scanNow rebuilds the map outside the lock and swaps it in under LOCK, releasing ids that are
 * no longer used. scanIfChanged rescans only when a cheap fingerprint of names, sizes and
 * modification times differs from the last scan. The lookup methods call ensureScanned first, so
 * the first lookup triggers the first scan.
 */
package zallador.phazeclient.implement.customglint;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CustomGlintAssetScanner {
    private static final Object LOCK = new Object();
    /**
     * Insertion order follows the case-insensitive sort of file names made during the scan; the
     * keys keep each file's original case.
     */
    private static final Map<String, class_2960> NAME_TO_ID = new LinkedHashMap<>();
    private static volatile boolean scannedOnce;
    /**
     * Long.MIN_VALUE only marks that no fingerprint has been taken yet; until scannedOnce is true
     * it is never compared.
     */
    private static volatile long lastFingerprint = Long.MIN_VALUE;

    private CustomGlintAssetScanner() {}

    public static Path getGlintFolder() {
        class_310 mc = class_310.method_1551();
        // When there is no client instance, the path is relative to the working directory.
        Path base = mc != null ? mc.field_1697.toPath().resolve("Phaze").resolve("custom_glint") : Path.of("Phaze", "custom_glint");
        return base.resolve("glints");
    }

    public static void ensureGlintFolder() {
        // A failure here is ignored, and later directory listings then fail and leave the results
        // empty.
        try { Files.createDirectories(getGlintFolder()); } catch (IOException ignored) {}
    }

    public static void openGlintFolder() {
        ensureGlintFolder();
        try { if (Desktop.isDesktopSupported()) Desktop.getDesktop().open(getGlintFolder().toFile()); } catch (Throwable ignored) {}
    }

    public static void ensureScanned() {
        if (!scannedOnce) scanNow();
    }

    /**
     * Returns true only when a scan ran; the first call always scans because scannedOnce is still
     * false.
     */
    public static boolean scanIfChanged() {
        long fingerprint = computeFingerprint();
        if (scannedOnce && fingerprint == lastFingerprint) return false;
        scanNow();
        return true;
    }

    public static void scanNow() {
        ensureGlintFolder();
        // This is set before the client check, so with no client the map stays empty and
        // ensureScanned does not retry; only a later fingerprint change in scanIfChanged starts a
        // new scan.
        scannedOnce = true;
        lastFingerprint = computeFingerprint();
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        class_1060 textureManager = mc.method_1531();
        Map<String, class_2960> next = new LinkedHashMap<>();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(getGlintFolder(), path -> {
            String name = path.getFileName().toString().toLowerCase();
            return Files.isRegularFile(path) && name.endsWith(".png");
        })) {
            for (Path path : stream) files.add(path);
            // The same case-insensitive order as computeFingerprint, so when two names strip to
            // the same key the later file in this order wins the map entry.
            files.sort((left, right) -> left.getFileName().toString().compareToIgnoreCase(right.getFileName().toString()));
            for (Path file : files) {
                String actual = stripPng(file.getFileName().toString());
                // A file named just ".png" strips to an empty name and is skipped.
                if (actual.isBlank()) continue;
                byte[] bytes;
                try { bytes = Files.readAllBytes(file); } catch (IOException ignored) { continue; }
                // Content hash in the id so a changed file gets a fresh texture id
                class_2960 textureId = class_2960.method_60655("phaze", "custom_glints/" + sanitizeId(actual) + "_" + toHex8(fnv1a32(bytes)));
                // For example, "Gold Leaf.png" with a byte hash of 0x1a2b3c4d becomes
                // phaze:custom_glints/gold_leaf_1a2b3c4d, and any texture already under that id is
                // released before the new one is registered.
                try { textureManager.method_4615(textureId); } catch (Throwable ignored) {}
                // If the image cannot be decoded or registered, the name is left out of the new
                // map.
                try (class_1011 image = class_1011.method_4309(new ByteArrayInputStream(bytes))) {
                    textureManager.method_4616(textureId, CustomGlintTextureController.createTexture(textureId.toString(), image));
                    next.put(actual, textureId);
                } catch (Throwable ignored) {}
            }
        } catch (IOException ignored) {}
        synchronized (LOCK) {
            for (class_2960 old : NAME_TO_ID.values()) {
                // Ids that were registered again in this scan are kept, so the texture just
                // registered under an unchanged id is not released.
                if (!next.containsValue(old)) {
                    try { textureManager.method_4615(old); } catch (Throwable ignored) {}
                }
            }
            NAME_TO_ID.clear();
            NAME_TO_ID.putAll(next);
        }
    }

    /**
     * Tries an exact match first, then the first key in scan order that matches ignoring case;
     * null or blank input returns null without scanning.
     */
    public static class_2960 getCustomGlintTextureIdIfPresent(String name) {
        if (name == null || name.isBlank()) return null;
        ensureScanned();
        synchronized (LOCK) {
            class_2960 exact = NAME_TO_ID.get(name);
            if (exact != null) return exact;
            for (Map.Entry<String, class_2960> entry : NAME_TO_ID.entrySet()) if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
            return null;
        }
    }

    public static List<String> getCustomGlintNames() {
        ensureScanned();
        List<String> out = new ArrayList<>();
        // Copies the keys under the lock so the sort and the returned list never see a scan in
        // progress.
        synchronized (LOCK) { out.addAll(NAME_TO_ID.keySet()); }
        out.sort(String.CASE_INSENSITIVE_ORDER);
        return Collections.unmodifiableList(out);
    }

    public static byte[] readCustomGlintBytesIfPresent(String name) {
        String actual = findActualName(name);
        if (actual == null) return null;
        // Reads the current file from disk, which can differ from the texture registered at the
        // last scan.
        // The file is found by its stripped name, as the scan named it, so "Gold.PNG" is read too.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(getGlintFolder(),
                path -> path.getFileName().toString().toLowerCase().endsWith(".png") && stripPng(path.getFileName().toString()).equals(actual))) {
            for (Path path : stream) return Files.readAllBytes(path);
        } catch (IOException ignored) {}
        return null;
    }

    private static String findActualName(String name) {
        if (name == null || name.isBlank()) return null;
        ensureScanned();
        synchronized (LOCK) {
            // Returns the stored key rather than the argument, so "gold" can resolve to "Gold" for
            // the disk lookup that follows.
            if (NAME_TO_ID.containsKey(name)) return name;
            for (String key : NAME_TO_ID.keySet()) if (key.equalsIgnoreCase(name)) return key;
            return null;
        }
    }

    private static long computeFingerprint() {
        ensureGlintFolder();
        // Each name hash, size and modification time is XORed in and then multiplied, in FNV-1a
        // fashion; an I/O error returns whatever was mixed in before it.
        long value = 1469598103934665603L;
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(getGlintFolder(), path -> Files.isRegularFile(path) && path.getFileName().toString().toLowerCase().endsWith(".png"))) {
            for (Path path : stream) files.add(path);
            files.sort((left, right) -> left.getFileName().toString().compareToIgnoreCase(right.getFileName().toString()));
            for (Path path : files) {
                // The name's hashCode is case-sensitive, so renaming "gold.png" to "Gold.png"
                // still changes the fingerprint; an edit that keeps both size and modification
                // time does not.
                value = mix(value, path.getFileName().toString().hashCode());
                value = mix(value, Files.size(path));
                value = mix(value, Files.getLastModifiedTime(path).toMillis());
            }
        } catch (IOException ignored) {}
        return value;
    }

    private static long mix(long state, long value) {
        state ^= value;
        state *= 0x100000001b3L;
        return state;
    }

    private static String stripPng(String fileName) {
        String clean = fileName == null ? "" : fileName.trim();
        // Trims before and after stripping, so " Gold .PNG" becomes "Gold"; names without a ".png"
        // ending are only trimmed.
        return clean.toLowerCase().endsWith(".png") ? clean.substring(0, clean.length() - 4).trim() : clean;
    }

    /**
     * Lowercases and keeps only a-z, digits, '_', '-' and '/', turns spaces and dots into '_' and
     * drops everything else, so "Gold Leaf.v2" becomes "gold_leaf_v2".
     */
    private static String sanitizeId(String value) {
        StringBuilder builder = new StringBuilder();
        for (char c : value.trim().toLowerCase().toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '/') builder.append(c);
            else if (c == ' ' || c == '.') builder.append('_');
        }
        return builder.toString();
    }

    private static int fnv1a32(byte[] data) {
        // 32-bit FNV-1a over the raw bytes; int multiplication wraps on overflow, which the hash
        // relies on.
        int value = 0x811C9DC5;
        for (byte b : data) {
            value ^= (b & 0xFF);
            value *= 0x01000193;
        }
        return value;
    }

    private static String toHex8(int value) {
        String hex = Integer.toHexString(value);
        // Integer.toHexString gives at most eight digits, so this left-pads shorter values, such
        // as 0xabc becoming "00000abc".
        return hex.length() >= 8 ? hex.substring(hex.length() - 8) : "00000000".substring(hex.length()) + hex;
    }
}
