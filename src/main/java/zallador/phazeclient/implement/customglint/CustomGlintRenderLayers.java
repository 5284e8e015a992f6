/*
 * Builds the mod's glint layers once, in item and armor variants, for the plain glint and for each
 * bloom target. It also picks the bloom layer for whatever CustomGlintRenderContext reports is
 * being drawn. CustomGlintTextureController pushes the item and armor texture ids through
 * setTextures, and each layer's texture state reads them through a supplier when it runs.
 * bootstrap must run before any getter, since the layer fields stay null until then.
 */
package zallador.phazeclient.implement.customglint;

import java.util.function.Supplier;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

import zallador.phazeclient.implement.customglint.CustomGlintRenderContext.BloomMode;

/**
 * The glint layers the mod draws with. They bind the controller's current texture each time
 * they are drawn, so a new apply needs no rebuild.
 */
public final class CustomGlintRenderLayers {
    /**
     * Both fields start at the VANILLA style's textures and are volatile, so ids set by
     * setTextures on one thread are seen by the thread that draws.
     */
    private static volatile class_2960 itemTexture = GlintStyle.VANILLA.getItemTexture();
    private static volatile class_2960 armorTexture = GlintStyle.VANILLA.getArmorTexture();
    /**
     * Written only by bootstrap; itemGlint also serves as the flag that bootstrap has run.
     */
    private static class_1921 itemGlint;
    private static class_1921 armorGlint;
    private static class_1921 regularBloom;
    private static class_1921 regularLowBloom;
    private static class_1921 droppedBloom;
    private static class_1921 droppedLowBloom;
    private static class_1921 heldBloom;
    private static class_1921 armorBloom;
    private static class_1921 armorLowBloom;

    private CustomGlintRenderLayers() {}

    public static void bootstrap() {
        // A second call returns here, so the layers are never built twice.
        if (itemGlint != null) return;
        // The two plain glint layers use class_4668.field_21358 as their target; each bloom layer
        // renders into its own target from CustomGlintBloomRenderer.
        itemGlint = item("phaze_item_glint", class_4668.field_21358);
        armorGlint = armor("phaze_armor_glint", class_4668.field_21358);
        regularBloom = item("phaze_item_glint_bloom", CustomGlintBloomRenderer.regularTarget());
        regularLowBloom = item("phaze_item_glint_low_bloom", CustomGlintBloomRenderer.regularLowTarget());
        droppedBloom = item("phaze_dropped_item_glint_bloom", CustomGlintBloomRenderer.droppedTarget());
        droppedLowBloom = item("phaze_dropped_item_glint_low_bloom", CustomGlintBloomRenderer.droppedLowTarget());
        heldBloom = item("phaze_held_item_glint_bloom", CustomGlintBloomRenderer.heldTarget());
        armorBloom = armor("phaze_armor_glint_bloom", CustomGlintBloomRenderer.armorTarget());
        armorLowBloom = armor("phaze_armor_glint_low_bloom", CustomGlintBloomRenderer.armorLowTarget());
    }

    static void setTextures(class_2960 item, class_2960 armor) {
        itemTexture = item;
        armorTexture = armor;
    }

    public static class_1921 itemGlint() {
        return itemGlint;
    }

    public static class_1921 armorGlint() {
        return armorGlint;
    }

    /**
     * The bloom layer for the item being rendered, or null when it gets no bloom.
     */
    public static class_1921 itemBloomLayer() {
        BloomMode mode = CustomGlintRenderContext.itemBloomMode();
        if (mode == BloomMode.NONE) return null;
        // Held first-person items get the single held layer whatever the mode, so LOW never
        // applies to them; first-person is checked before dropped.
        if (CustomGlintRenderContext.isFirstPersonItem()) return heldBloom;
        // For example, LOW on a dropped item gives droppedLowBloom, and any mode other than NONE
        // or LOW gives the full layer.
        if (CustomGlintRenderContext.isDroppedItem()) return mode == BloomMode.LOW ? droppedLowBloom : droppedBloom;
        return mode == BloomMode.LOW ? regularLowBloom : regularBloom;
    }

    /**
     * The bloom layer for the armor state being rendered, or null when it gets no bloom.
     */
    public static class_1921 armorBloomLayer() {
        // The mode is computed from the armor state currently being rendered, which comes from
        // CustomGlintRenderContext.
        BloomMode mode = CustomGlintRenderContext.armorBloomMode(CustomGlintRenderContext.currentArmorState());
        if (mode == BloomMode.NONE) return null;
        return mode == BloomMode.LOW ? armorLowBloom : armorBloom;
    }

    private static class_1921 item(String name, class_4668.class_4678 target) {
        // Item layers and armor layers differ only in shader program, texturing state and which
        // texture field they read.
        return layer(name, class_4668.field_29422, class_4668.field_21381, () -> itemTexture, target);
    }

    private static class_1921 armor(String name, class_4668.class_4678 target) {
        return layer(name, class_4668.field_29420, class_4668.field_21382, () -> armorTexture, target);
    }

    private static class_1921 layer(String name, class_4668.class_5942 program, class_4668.class_4684 texturing,
                                    Supplier<class_2960> texture, class_4668.class_4678 target) {
        // The texture state calls RenderSystem.setShaderTexture(0, ...) with the supplier's
        // current id each time it is set up, and its clear step does nothing. texture.get() is
        // evaluated at that point, not when the layer is built.
        return class_1921.method_24048(name, class_290.field_1585, class_293.class_5596.field_27382, 1536,
                class_1921.class_4688.method_23598()
                        .method_34578(program)
                        .method_34577(new class_4668.class_5939(() -> RenderSystem.setShaderTexture(0, texture.get()), () -> {}))
                        .method_23616(class_4668.field_21350)
                        .method_23603(class_4668.field_21345)
                        .method_23604(class_4668.field_21347)
                        .method_23615(class_4668.field_21368)
                        .method_23614(texturing)
                        .method_23610(target)
                        .method_23617(false));
    }
}
