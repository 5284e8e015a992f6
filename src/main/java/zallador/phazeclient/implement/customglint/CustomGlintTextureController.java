/*
 * Works out the textures for the glint layers and pushes them to CustomGlintRenderLayers. apply
 * first releases the tinted textures of the previous call and starts from the VANILLA style. When
 * the module is on, it picks a folder PNG or a built-in style for each slot, then optionally
 * multiplies that texture by the slot's colour. Tinted copies are decoded from PNG bytes,
 * recoloured pixel by pixel, registered through client.method_1531() and recorded in TINTED so the
 * next apply can release them.
 */
package zallador.phazeclient.implement.customglint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import zallador.phazeclient.implement.features.modules.other.CustomGlint;
import zallador.phazeclient.mixins.NativeImageSetColorInvoker;

/**
 * Decides which texture the item glint and the armor glint bind, and makes the tinted copies.
 */
public final class CustomGlintTextureController {
    /**
     * Ids registered by tint since the last apply; each slot has a fixed id, so this holds at most
     * one item entry and one armor entry.
     */
    private static final List<class_2960> TINTED = new ArrayList<>();

    private CustomGlintTextureController() {}

    /**
     * The texture holds its own copy, so the caller may close the image right after.
     */
    public static class_1043 createTexture(String name, class_1011 image) {
        class_1011 copy = new class_1011(image.method_4307(), image.method_4323(), false);
        copy.method_4317(image);
        return new class_1043(copy);
    }

    public static void apply() {
        CustomGlint module = CustomGlint.getInstance();
        class_310 client = class_310.method_1551();
        class_1060 textures = client == null ? null : client.method_1531();
        // The previous tinted textures are released before any new one is made.
        if (textures != null) TINTED.forEach(textures::method_4615);
        // The list is cleared even when there is no client to release through.
        TINTED.clear();

        class_2960 item = GlintStyle.VANILLA.getItemTexture();
        class_2960 armor = GlintStyle.VANILLA.getArmorTexture();
        if (module.isEnabled()) {
            // Linked armor already reads the item choice through the module's getters.
            String itemFolder = folderName(module.useFolderForItems(), module.getItemFolderName());
            String armorFolder = folderName(module.useFolderForArmor(), module.getArmorFolderName());
            // folderName has already checked that the PNG id exists, so the folder branch never
            // returns null here.
            item = itemFolder != null
                    ? CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent(itemFolder)
                    : GlintStyle.byDisplayName(module.getItemBuiltInName()).getItemTexture();
            armor = armorFolder != null
                    ? CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent(armorFolder)
                    : GlintStyle.byDisplayName(module.getArmorBuiltInName()).getArmorTexture();
            // Tinting works from the slot's resolved source: the folder PNG when a folder name was
            // chosen, otherwise the built-in resource bytes.
            if (module.itemColorEnabled.isValue()) item = tint(client, "item", item, itemFolder, module.itemColor.getColor());
            if (module.armorColorEnabled.isValue()) armor = tint(client, "armor", armor, armorFolder, module.armorColor.getColor());
        }
        // This runs on every path, so a disabled module sets both slots back to the VANILLA
        // textures.
        CustomGlintRenderLayers.setTextures(item, armor);
    }

    /**
     * The folder name when the slot reads the folder and a PNG of that name is registered; null
     * sends the slot to its built-in choice.
     */
    private static String folderName(boolean useFolder, String name) {
        return useFolder && CustomGlintAssetScanner.getCustomGlintTextureIdIfPresent(name) != null ? name : null;
    }

    /**
     * Multiplies every pixel of the slot's texture by the ARGB colour and registers the result
     * under a phaze: id. Without a client or a readable source the untinted texture is kept.
     */
    private static class_2960 tint(class_310 client, String slot, class_2960 source, String folderName, int color) {
        if (client == null) return source;
        byte[] bytes = folderName != null ? CustomGlintAssetScanner.readCustomGlintBytesIfPresent(folderName) : readResource(client, source);
        if (bytes == null) return source;
        // The id depends only on the slot, so each apply registers over the previous tint of that
        // slot.
        class_2960 id = class_2960.method_60655("phaze", "custom_glint_tint/" + slot);
        try (class_1011 image = class_1011.method_4309(new ByteArrayInputStream(bytes))) {
            for (int y = 0; y < image.method_4323(); y++) {
                for (int x = 0; x < image.method_4307(); x++) {
                    // A white pixel 0xFFFFFFFF tinted by 0xFF3366FF becomes 0xFF3366FF, which is
                    // written in ABGR as 0xFFFF6633.
                    int argb = multiply(image.method_61940(x, y), color);
                    // setColor takes the image's native ABGR order, so red and blue swap places.
                    int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                    ((NativeImageSetColorInvoker) (Object) image).phaze$invokeSetColor(x, y, abgr);
                }
            }
            // Registering copies the pixels, so closing image at the end of the try block leaves
            // the registered texture intact.
            client.method_1531().method_4616(id, createTexture(id.toString(), image));
        } catch (IOException ignored) {
            return source;
        }
        // Only ids that were actually registered are recorded for release by the next apply.
        TINTED.add(id);
        return id;
    }

    private static int multiply(int argb, int color) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            // Each byte is multiplied as a fraction of 255 with integer division, alpha included.
            // For example, 0x80 by 0x33 gives 6528 / 255 = 25. No product exceeds 255, so the
            // bytes never overlap.
            out |= (((argb >>> shift) & 0xFF) * ((color >>> shift) & 0xFF) / 255) << shift;
        }
        return out;
    }

    private static byte[] readResource(class_310 client, class_2960 id) {
        Optional<class_3298> resource = client.method_1478().method_14486(id);
        // A missing resource and an IOException both give null, which tint treats as no tint; the
        // stream is closed either way.
        if (resource.isEmpty()) return null;
        try (InputStream stream = resource.get().method_14482()) {
            return stream.readAllBytes();
        } catch (IOException ignored) {
            return null;
        }
    }
}
