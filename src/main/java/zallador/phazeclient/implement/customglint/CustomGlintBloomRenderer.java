/*
 * Gathers enchantment-glint geometry into offscreen color targets during rendering, then blurs
 * each one and adds it onto the client's main target as bloom. Seven render-state objects hand out
 * the targets. Their first callbacks build the target set when needed, copy the main target's
 * depth into the chosen target once per frame, flag it dirty and make it current. Their shared
 * second callback switches drawing back to the main target. beginFrame must run before any target
 * is written in a frame; renderWorldSpace then composites dirty non-held targets, and
 * renderRemaining composites whatever is still dirty, including the held target. All framebuffers,
 * sizes and flags are static state shared by every method here.
 */
package zallador.phazeclient.implement.customglint;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_10149;
import net.minecraft.class_10156;
import net.minecraft.class_276;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4668;
import net.minecraft.class_5944;
import net.minecraft.class_6367;

import org.lwjgl.opengl.GL30C;

import zallador.phazeclient.base.util.render.shader.ShaderHelper;
import zallador.phazeclient.implement.features.modules.other.CustomGlint;

public final class CustomGlintBloomRenderer {
    /**
     * Both shader keys sit under the "phaze" namespace and are looked up through
     * RenderSystem.setShader on every pass; if a lookup returns null, that pass is skipped rather
     * than failing.
     */
    private static final class_10156 GAUSSIAN_SHADER_KEY = new class_10156(class_2960.method_60655("phaze", "core/blur_gaussian"), class_290.field_1592, class_10149.field_53930);
    private static final class_10156 COMPOSITE_SHADER_KEY = new class_10156(class_2960.method_60655("phaze", "core/glint_bloom_composite"), class_290.field_1592, class_10149.field_53930);
    /**
     * Each target's first callback routes to a begin method with its own dropped and low-quality
     * flags, and every target uses restoreMainTarget as its second callback, so drawing returns to
     * the main target after the glint geometry is drawn.
     */
    private static final class_4668.class_4678 REGULAR_TARGET = new class_4668.class_4678("phaze_custom_glint_bloom_target", () -> beginTargetWrite(false), CustomGlintBloomRenderer::restoreMainTarget);
    private static final class_4668.class_4678 REGULAR_LOW_TARGET = new class_4668.class_4678("phaze_custom_glint_low_bloom_target", () -> beginTargetWrite(false, true), CustomGlintBloomRenderer::restoreMainTarget);
    private static final class_4668.class_4678 DROPPED_TARGET = new class_4668.class_4678("phaze_custom_glint_dropped_bloom_target", () -> beginTargetWrite(true), CustomGlintBloomRenderer::restoreMainTarget);
    private static final class_4668.class_4678 DROPPED_LOW_TARGET = new class_4668.class_4678("phaze_custom_glint_dropped_low_bloom_target", () -> beginTargetWrite(true, true), CustomGlintBloomRenderer::restoreMainTarget);
    private static final class_4668.class_4678 HELD_TARGET = new class_4668.class_4678("phaze_custom_glint_held_bloom_target", CustomGlintBloomRenderer::beginHeldTargetWrite, CustomGlintBloomRenderer::restoreMainTarget);
    private static final class_4668.class_4678 ARMOR_TARGET = new class_4668.class_4678("phaze_custom_glint_armor_bloom_target", () -> beginArmorTargetWrite(false), CustomGlintBloomRenderer::restoreMainTarget);
    private static final class_4668.class_4678 ARMOR_LOW_TARGET = new class_4668.class_4678("phaze_custom_glint_armor_low_bloom_target", () -> beginArmorTargetWrite(true), CustomGlintBloomRenderer::restoreMainTarget);

    /**
     * Seven full-size glint targets plus two blur targets; ensureFramebuffers creates all nine
     * together and close releases all nine together, so if any one is null the whole set is
     * rebuilt.
     */
    private static class_6367 armorFramebuffer;
    private static class_6367 armorLowFramebuffer;
    private static class_6367 heldFramebuffer;
    private static class_6367 regularFramebuffer;
    private static class_6367 regularLowFramebuffer;
    private static class_6367 droppedFramebuffer;
    private static class_6367 droppedLowFramebuffer;
    private static class_6367 blurFramebufferA;
    private static class_6367 blurFramebufferB;
    /**
     * Sizes the current set was built for; close sets them to -1 so the next size comparison fails
     * and forces a rebuild.
     */
    private static int lastWidth = -1;
    private static int lastHeight = -1;
    private static int lastBlurWidth = -1;
    private static int lastBlurHeight = -1;

    /**
     * Set on a target's first write in a frame so the main depth is copied into it only once;
     * beginFrame resets them.
     */
    private static boolean armorDepthCopied;
    private static boolean armorLowDepthCopied;
    private static boolean heldDepthCopied;
    private static boolean regularDepthCopied;
    private static boolean regularLowDepthCopied;
    private static boolean droppedDepthCopied;
    private static boolean droppedLowDepthCopied;
    /**
     * Marks a target written since beginFrame and not yet composited; cleared by beginFrame, or by
     * clearDirty after a composite.
     */
    private static boolean armorDirty;
    private static boolean armorLowDirty;
    private static boolean heldDirty;
    private static boolean regularDirty;
    private static boolean regularLowDirty;
    private static boolean droppedDirty;
    private static boolean droppedLowDirty;

    private CustomGlintBloomRenderer() {
    }

    public static class_4668.class_4678 regularTarget() {
        return REGULAR_TARGET;
    }

    public static class_4668.class_4678 droppedTarget() {
        return DROPPED_TARGET;
    }

    public static class_4668.class_4678 regularLowTarget() {
        return REGULAR_LOW_TARGET;
    }

    public static class_4668.class_4678 droppedLowTarget() {
        return DROPPED_LOW_TARGET;
    }

    public static class_4668.class_4678 armorTarget() {
        return ARMOR_TARGET;
    }

    public static class_4668.class_4678 armorLowTarget() {
        return ARMOR_LOW_TARGET;
    }

    public static class_4668.class_4678 heldTarget() {
        return HELD_TARGET;
    }

    /**
     * Dropped-only bloom still counts: with bloomIntensity 0 and droppedItemBloomIntensity 50 this
     * returns true when the item toggle is on.
     */
    public static boolean isItemBloomActive(CustomGlint module) {
        return module.isEnabled()
                && module.itemBloomEnabled.isValue()
                && (module.bloomIntensity.getInt() > 0 || module.droppedItemBloomIntensity.getInt() > 0);
    }

    /**
     * Only the shared bloomIntensity matters here; the dropped intensity never enables armor
     * bloom.
     */
    public static boolean isArmorBloomActive(CustomGlint module) {
        return module.isEnabled()
                && module.armorBloomEnabled.isValue()
                && module.bloomIntensity.getInt() > 0;
    }

    public static void beginFrame() {
        // Runs ahead of the early returns, so the render context is reset every frame even when
        // bloom is off.
        CustomGlintRenderContext.beginFrame();

        CustomGlint module = CustomGlint.getInstance();
        // When bloom is inactive, target contents and flags are left as they were.
        if (!module.isEnabled() || (!isItemBloomActive(module) && !isArmorBloomActive(module))) {
            return;
        }
        if (!ensureFramebuffers()) {
            return;
        }

        // Both blur buffers are cleared too, so nothing from the previous frame is carried into
        // this frame's output.
        clearFramebuffer(armorFramebuffer);
        clearFramebuffer(armorLowFramebuffer);
        clearFramebuffer(heldFramebuffer);
        clearFramebuffer(regularFramebuffer);
        clearFramebuffer(regularLowFramebuffer);
        clearFramebuffer(droppedFramebuffer);
        clearFramebuffer(droppedLowFramebuffer);
        clearFramebuffer(blurFramebufferA);
        clearFramebuffer(blurFramebufferB);
        // Resetting the copy flags makes each target take a fresh depth copy on its first write
        // this frame.
        armorDepthCopied = false;
        armorLowDepthCopied = false;
        heldDepthCopied = false;
        regularDepthCopied = false;
        regularLowDepthCopied = false;
        droppedDepthCopied = false;
        droppedLowDepthCopied = false;
        armorDirty = false;
        armorLowDirty = false;
        heldDirty = false;
        regularDirty = false;
        regularLowDirty = false;
        droppedDirty = false;
        droppedLowDirty = false;
    }

    /**
     * Composites the targets written during world rendering. The held target is left out, so its
     * dirty flag survives for renderRemaining.
     */
    public static void renderWorldSpace() {
        class_310 client = class_310.method_1551();
        CustomGlint module = CustomGlint.getInstance();
        if (client == null || client.field_1687 == null || !module.isEnabled()) {
            return;
        }
        if (!ensureFramebuffers()) {
            return;
        }
        // A flag check before any GL state is touched; if nothing was drawn into a world target,
        // this pass does nothing.
        if (!hasWorldDirtyTargets()) {
            return;
        }

        boolean itemBloom = isItemBloomActive(module);
        boolean armorBloom = isArmorBloomActive(module);
        if (!itemBloom && !armorBloom) {
            return;
        }

        class_276 main = client.method_1522();
        // beginScreenComposite and endScreenComposite wrap the composites in try/finally, so depth
        // writes and blending are restored even if a composite throws.
        beginScreenComposite(main);
        try {
            if (armorBloom) {
                compositeFramebuffer(armorFramebuffer, armorDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), module.bloomQuality.getInt());
                // The low armor target reuses the armor intensity and spread but takes its blur
                // quality from armorQuality.
                compositeFramebuffer(armorLowFramebuffer, armorLowDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), armorQuality(module, module.bloomQuality.getInt()));
            }
            if (itemBloom) {
                compositeFramebuffer(regularFramebuffer, regularDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), module.bloomQuality.getInt());
                // The low regular target also takes its quality from armorQuality, not from
                // droppedItemQuality.
                compositeFramebuffer(regularLowFramebuffer, regularLowDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), armorQuality(module, module.bloomQuality.getInt()));
                // The dropped pair uses its own intensity and spread, and passes true so
                // compositeFramebuffer applies the 0.95 dropped factor.
                if (module.droppedItemBloomIntensity.getInt() > 0) {
                    compositeFramebuffer(droppedFramebuffer, droppedDirty, true, module.droppedItemBloomIntensity.getInt(), module.droppedItemBloomSpread.getInt(), module.bloomQuality.getInt());
                    compositeFramebuffer(droppedLowFramebuffer, droppedLowDirty, true, module.droppedItemBloomIntensity.getInt(), module.droppedItemBloomSpread.getInt(), droppedItemQuality(module, module.bloomQuality.getInt()));
                }
            }
        } finally {
            endScreenComposite(main);
        }
    }

    /**
     * Runs after renderWorldSpace. Targets composited there already had their dirty flags cleared,
     * so compositeFramebuffer skips them and nothing is added twice; only the held target and any
     * leftovers are drawn.
     */
    public static void renderRemaining() {
        class_310 client = class_310.method_1551();
        CustomGlint module = CustomGlint.getInstance();
        if (client == null || client.field_1687 == null || !module.isEnabled()) {
            return;
        }
        if (!ensureFramebuffers()) {
            return;
        }
        if (!hasDirtyTargets()) {
            return;
        }

        // There is no early return when both kinds of bloom are inactive; the branches below just
        // draw nothing, while the composite state is still set and restored.
        boolean itemBloom = isItemBloomActive(module);
        boolean armorBloom = isArmorBloomActive(module);

        class_276 main = client.method_1522();
        beginScreenComposite(main);
        try {
            if (armorBloom) {
                compositeFramebuffer(armorFramebuffer, armorDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), module.bloomQuality.getInt());
                compositeFramebuffer(armorLowFramebuffer, armorLowDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), armorQuality(module, module.bloomQuality.getInt()));
            }

            if (itemBloom) {
                compositeFramebuffer(heldFramebuffer, heldDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), module.bloomQuality.getInt());
                compositeFramebuffer(regularFramebuffer, regularDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), module.bloomQuality.getInt());
                compositeFramebuffer(regularLowFramebuffer, regularLowDirty, false, module.bloomIntensity.getInt(), module.bloomSpread.getInt(), armorQuality(module, module.bloomQuality.getInt()));
                if (module.droppedItemBloomIntensity.getInt() > 0) {
                    compositeFramebuffer(droppedFramebuffer, droppedDirty, true, module.droppedItemBloomIntensity.getInt(), module.droppedItemBloomSpread.getInt(), module.bloomQuality.getInt());
                    compositeFramebuffer(droppedLowFramebuffer, droppedLowDirty, true, module.droppedItemBloomIntensity.getInt(), module.droppedItemBloomSpread.getInt(), droppedItemQuality(module, module.bloomQuality.getInt()));
                }
            }
        } finally {
            endScreenComposite(main);
        }
    }

    /**
     * Each framebuffer is null-checked before method_1238, so this also works when nothing is
     * allocated, as on the first ensureFramebuffers call.
     */
    public static void close() {
        if (armorFramebuffer != null) {
            armorFramebuffer.method_1238();
            armorFramebuffer = null;
        }
        if (armorLowFramebuffer != null) {
            armorLowFramebuffer.method_1238();
            armorLowFramebuffer = null;
        }
        if (heldFramebuffer != null) {
            heldFramebuffer.method_1238();
            heldFramebuffer = null;
        }
        if (regularFramebuffer != null) {
            regularFramebuffer.method_1238();
            regularFramebuffer = null;
        }
        if (regularLowFramebuffer != null) {
            regularLowFramebuffer.method_1238();
            regularLowFramebuffer = null;
        }
        if (droppedFramebuffer != null) {
            droppedFramebuffer.method_1238();
            droppedFramebuffer = null;
        }
        if (droppedLowFramebuffer != null) {
            droppedLowFramebuffer.method_1238();
            droppedLowFramebuffer = null;
        }
        if (blurFramebufferA != null) {
            blurFramebufferA.method_1238();
            blurFramebufferA = null;
        }
        if (blurFramebufferB != null) {
            blurFramebufferB.method_1238();
            blurFramebufferB = null;
        }
        // With the sizes back at -1, the next ensureFramebuffers call rebuilds the whole set.
        lastWidth = -1;
        lastHeight = -1;
        lastBlurWidth = -1;
        lastBlurHeight = -1;
    }

    /**
     * Full-quality variant for the regular and dropped targets.
     */
    private static void beginTargetWrite(boolean dropped) {
        beginTargetWrite(dropped, false);
    }

    /**
     * First callback for the regular and dropped targets. If the set cannot be built, no flag is
     * set and drawing stays on whatever target is current.
     */
    private static void beginTargetWrite(boolean dropped, boolean lowQuality) {
        if (!ensureFramebuffers()) {
            return;
        }
        class_6367 framebuffer = resolveFramebuffer(dropped, lowQuality);
        if (framebuffer == null) {
            return;
        }
        // The depth copy comes before the target is made current, and the dirty flag is set
        // regardless of what is then drawn, so the target is composited later.
        ensureDepthCopied(dropped, lowQuality, framebuffer);
        markDirty(dropped, lowQuality);
        framebuffer.method_1235(false);
    }

    /**
     * Same order of steps as beginTargetWrite, but for the armor pair with its own copy and dirty
     * flags.
     */
    private static void beginArmorTargetWrite(boolean lowQuality) {
        if (!ensureFramebuffers()) {
            return;
        }
        class_6367 framebuffer = lowQuality ? armorLowFramebuffer : armorFramebuffer;
        if (framebuffer == null) {
            return;
        }
        ensureArmorDepthCopied(lowQuality, framebuffer);
        markArmorDirty(lowQuality);
        framebuffer.method_1235(false);
    }

    /**
     * The held target is a single target with no low-quality variant.
     */
    private static void beginHeldTargetWrite() {
        if (!ensureFramebuffers() || heldFramebuffer == null) {
            return;
        }
        ensureHeldDepthCopied(heldFramebuffer);
        heldDirty = true;
        heldFramebuffer.method_1235(false);
    }

    /**
     * Second callback shared by all seven targets. It uses the same main-target fields for the
     * viewport as beginScreenComposite.
     */
    private static void restoreMainTarget() {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        class_276 main = client.method_1522();
        main.method_1235(false);
        RenderSystem.viewport(0, 0, main.field_1480, main.field_1477);
    }

    /**
     * Returns false only when there is no client or main target. Otherwise it reuses the cached
     * set when every framebuffer exists and all four sizes match, and rebuilds all nine when they
     * don't.
     */
    private static boolean ensureFramebuffers() {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1522() == null) {
            return false;
        }

        class_276 main = client.method_1522();
        CustomGlint module = CustomGlint.getInstance();
        // The divisor is floored at 2, so the blur buffers are at most half size: a 1920x1080 main
        // target with setting 4 gives 480x270, and setting 0 or 1 gives 960x540.
        int divisor = Math.max(2, module.bloomResolutionDivisor.getInt());
        int width = Math.max(1, main.field_1482);
        int height = Math.max(1, main.field_1481);
        // Integer division can give 0 for very small targets, such as 1/2; the floor of 1 keeps
        // every buffer at least one pixel.
        int blurWidth = Math.max(1, main.field_1482 / divisor);
        int blurHeight = Math.max(1, main.field_1481 / divisor);

        // Blur sizes are part of the check, so changing the resolution divisor alone also forces a
        // full rebuild.
        if (armorFramebuffer != null
                && armorLowFramebuffer != null
                && heldFramebuffer != null
                && regularFramebuffer != null
                && regularLowFramebuffer != null
                && droppedFramebuffer != null
                && droppedLowFramebuffer != null
                && blurFramebufferA != null
                && blurFramebufferB != null
                && width == lastWidth
                && height == lastHeight
                && blurWidth == lastBlurWidth
                && blurHeight == lastBlurHeight) {
            return true;
        }

        // The old set is released before the new one is created.
        close();
        // Glint targets are created with true as the third argument and blur targets with false;
        // copyDepth only copies when the target's field_1478 is set.
        armorFramebuffer = new class_6367(width, height, true);
        armorFramebuffer.method_1236(0f, 0f, 0f, 0f);
        armorFramebuffer.method_58226(GL30C.GL_LINEAR);

        armorLowFramebuffer = new class_6367(width, height, true);
        armorLowFramebuffer.method_1236(0f, 0f, 0f, 0f);
        armorLowFramebuffer.method_58226(GL30C.GL_LINEAR);

        heldFramebuffer = new class_6367(width, height, true);
        heldFramebuffer.method_1236(0f, 0f, 0f, 0f);
        heldFramebuffer.method_58226(GL30C.GL_LINEAR);

        regularFramebuffer = new class_6367(width, height, true);
        regularFramebuffer.method_1236(0f, 0f, 0f, 0f);
        regularFramebuffer.method_58226(GL30C.GL_LINEAR);

        regularLowFramebuffer = new class_6367(width, height, true);
        regularLowFramebuffer.method_1236(0f, 0f, 0f, 0f);
        regularLowFramebuffer.method_58226(GL30C.GL_LINEAR);

        droppedFramebuffer = new class_6367(width, height, true);
        droppedFramebuffer.method_1236(0f, 0f, 0f, 0f);
        droppedFramebuffer.method_58226(GL30C.GL_LINEAR);

        droppedLowFramebuffer = new class_6367(width, height, true);
        droppedLowFramebuffer.method_1236(0f, 0f, 0f, 0f);
        droppedLowFramebuffer.method_58226(GL30C.GL_LINEAR);

        // The two blur buffers are shared by every composite in a frame, and each composite
        // overwrites their contents.
        blurFramebufferA = new class_6367(blurWidth, blurHeight, false);
        blurFramebufferA.method_1236(0f, 0f, 0f, 0f);
        blurFramebufferA.method_58226(GL30C.GL_LINEAR);

        blurFramebufferB = new class_6367(blurWidth, blurHeight, false);
        blurFramebufferB.method_1236(0f, 0f, 0f, 0f);
        blurFramebufferB.method_58226(GL30C.GL_LINEAR);

        // The sizes are recorded only after all nine framebuffers exist.
        lastWidth = width;
        lastHeight = height;
        lastBlurWidth = blurWidth;
        lastBlurHeight = blurHeight;
        return true;
    }

    /**
     * Accepts null, so callers can pass any of the static fields.
     */
    private static void clearFramebuffer(class_6367 framebuffer) {
        if (framebuffer != null) {
            framebuffer.method_1230();
        }
    }

    /**
     * The depth copied is the main target's depth at the held target's first write; anything drawn
     * into the main target after that is not seen in this frame.
     */
    private static void ensureHeldDepthCopied(class_6367 framebuffer) {
        if (class_310.method_1551() == null || heldDepthCopied) {
            return;
        }
        copyDepth(class_310.method_1551().method_1522(), framebuffer);
        heldDepthCopied = true;
    }

    /**
     * Low and full armor targets each get their own once-per-frame copy.
     */
    private static void ensureArmorDepthCopied(boolean lowQuality, class_6367 framebuffer) {
        if (class_310.method_1551() == null || (lowQuality ? armorLowDepthCopied : armorDepthCopied)) {
            return;
        }
        copyDepth(class_310.method_1551().method_1522(), framebuffer);
        if (lowQuality) {
            armorLowDepthCopied = true;
        } else {
            armorDepthCopied = true;
        }
    }

    /**
     * Skips the copy when either target is null or the target's field_1478 is false.
     */
    private static void copyDepth(class_276 source, class_276 target) {
        if (source == null || target == null || !target.field_1478) {
            return;
        }
        // A failed depth copy only costs occlusion, so the glint is still drawn.
        try {
            target.method_29329(source);
        } catch (Throwable ignored) {
        }
    }

    private static void ensureDepthCopied(boolean dropped, boolean lowQuality, class_6367 framebuffer) {
        if (class_310.method_1551() == null) {
            return;
        }
        // The nested choice picks one of four flags; dropped=true with lowQuality=false, for
        // example, reads droppedDepthCopied.
        boolean alreadyCopied = dropped ? (lowQuality ? droppedLowDepthCopied : droppedDepthCopied) : (lowQuality ? regularLowDepthCopied : regularDepthCopied);
        if (alreadyCopied) {
            return;
        }
        copyDepth(class_310.method_1551().method_1522(), framebuffer);
        if (dropped) {
            if (lowQuality) {
                droppedLowDepthCopied = true;
            } else {
                droppedDepthCopied = true;
            }
        } else {
            if (lowQuality) {
                regularLowDepthCopied = true;
            } else {
                regularDepthCopied = true;
            }
        }
    }

    /**
     * Additive blending with GL_ONE for both factors brightens the main image, so zero-valued
     * pixels in the blurred texture add nothing; the depth test is disabled so the full-screen
     * quad is not occluded.
     */
    private static void beginScreenComposite(class_276 main) {
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GL30C.GL_ONE, GL30C.GL_ONE);
        main.method_1235(false);
        RenderSystem.viewport(0, 0, main.field_1480, main.field_1477);
    }

    /**
     * Depth writes and the default blend function are restored; the main target is made current
     * again.
     */
    private static void endScreenComposite(class_276 main) {
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        main.method_1235(false);
    }

    /**
     * Skips clean, null and zero-intensity targets, and any target whose method_30277 value is not
     * positive. When the blur returns null, the dirty flag stays set, so renderRemaining tries
     * this target again.
     */
    private static void compositeFramebuffer(class_276 bloom, boolean dirty, boolean dropped, int intensity, int spread, int quality) {
        if (!dirty || bloom == null || bloom.method_30277() <= 0 || intensity <= 0) {
            return;
        }

        class_276 blurred = blurBloomFramebuffer(bloom, spread, quality);
        if (blurred == null) {
            return;
        }

        // intensity/100 is clamped to [0, 2.4] and then scaled by 0.95 for dropped items: 150
        // gives 1.5 (1.425 when dropped), and 300 is capped at 2.4.
        float strength = Math.max(0f, Math.min(2.4f, intensity / 100f)) * (dropped ? 0.95f : 1f);
        drawComposite(blurred, strength);
        // Clearing the flag only after drawing is what stops renderRemaining from adding the same
        // target a second time.
        clearDirty(bloom);
    }

    /**
     * The result lives in blurFramebufferA, which the next call overwrites, so the caller must
     * draw it before blurring another target. Returns null when the blur buffers are missing or
     * either pass fails.
     */
    private static class_276 blurBloomFramebuffer(class_276 source, int spread, int quality) {
        if (blurFramebufferA == null || blurFramebufferB == null) {
            return null;
        }

        // The whole full-size source is squeezed into the smaller blur buffer in one blit, so the
        // blur runs at reduced resolution.
        downsampleFramebuffer(source, blurFramebufferA);

        // With spread 10 and quality 3: radius 4.0, support round(4.0*2.3)=9, sigma 4.0*1.08=4.32.
        // With spread 0 and quality 1: radius 0.75, support round(1.2)=1 raised to 2, sigma 0.63
        // raised to 1.
        float radius = Math.max(0.75f, spread * 0.4f);
        int support = Math.max(2, Math.min(32, Math.round(radius * (1.25f + quality * 0.35f))));
        float sigma = Math.max(1f, radius * (0.72f + quality * 0.12f));

        // Separable blur: horizontal into B, then vertical back into A.
        if (!runGaussianPass(blurFramebufferA, blurFramebufferB, 1f, 0f, support, sigma)) {
            return null;
        }
        if (!runGaussianPass(blurFramebufferB, blurFramebufferA, 0f, 1f, support, sigma)) {
            return null;
        }

        // Returns null when A's method_30277 value is not positive.
        return blurFramebufferA.method_30277() > 0 ? blurFramebufferA : null;
    }

    /**
     * The source's read id and the target's draw id are both taken from field_1476, and the whole
     * of each, in field_1482 by field_1481 pixels, is blitted with linear filtering.
     */
    private static void downsampleFramebuffer(class_276 source, class_6367 target) {
        clearFramebuffer(target);
        GlStateManager._glBindFramebuffer(GL30C.GL_READ_FRAMEBUFFER, source.field_1476);
        GlStateManager._glBindFramebuffer(GL30C.GL_DRAW_FRAMEBUFFER, target.field_1476);
        GL30C.glBlitFramebuffer(0, 0, source.field_1482, source.field_1481,
                0, 0, target.field_1482, target.field_1481,
                GL30C.GL_COLOR_BUFFER_BIT, GL30C.GL_LINEAR);
    }

    /**
     * One one-dimensional pass: Direction (1,0) samples along rows and (0,1) along columns.
     * TexelSize is one over the source dimensions, so each shader step is one source pixel.
     */
    private static boolean runGaussianPass(class_276 source, class_6367 target, float directionX, float directionY, int support, float sigma) {
        target.method_1235(false);
        RenderSystem.viewport(0, 0, target.field_1482, target.field_1481);
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        // The source texture is bound to slot 0 before the shader lookup, which the shader samples
        // from.
        RenderSystem.setShaderTexture(0, source.method_30277());

        class_5944 shader = RenderSystem.setShader(GAUSSIAN_SHADER_KEY);
        // On a missing shader, method_1240 is still called on the target, as on the success path,
        // before returning false.
        if (shader == null) {
            target.method_1240();
            return false;
        }

        shader.method_35785("Direction").method_1255(directionX, directionY);
        shader.method_35785("TexelSize").method_1255(1f / source.field_1482, 1f / source.field_1481);
        shader.method_35785("Support").method_35649(support);
        shader.method_35785("Sigma").method_1251(sigma);
        // Brightness is fixed at 1 so the blur itself neither brightens nor darkens; strength is
        // applied only in drawComposite.
        shader.method_35785("Brightness").method_1251(1f);
        ShaderHelper.drawFullScreenQuad();
        target.method_1240();
        return true;
    }

    /**
     * Draws the blurred texture onto the main target with the Intensity uniform. If the composite
     * shader is missing it returns silently, and compositeFramebuffer still clears the dirty flag.
     */
    private static void drawComposite(class_276 source, float intensity) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1522() == null) {
            return;
        }

        class_276 main = client.method_1522();
        // This repeats beginScreenComposite's setup because runGaussianPass has just switched to a
        // blur buffer, shrunk the viewport and disabled blending.
        main.method_1235(false);
        RenderSystem.viewport(0, 0, main.field_1480, main.field_1477);
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GL30C.GL_ONE, GL30C.GL_ONE);
        RenderSystem.setShaderTexture(0, source.method_30277());

        class_5944 shader = RenderSystem.setShader(COMPOSITE_SHADER_KEY);
        if (shader == null) {
            return;
        }
        shader.method_35785("Intensity").method_1251(intensity);
        ShaderHelper.drawFullScreenQuad();
    }

    /**
     * Matches by reference, so a framebuffer that is not one of the seven glint targets changes no
     * flag.
     */
    private static void clearDirty(class_276 source) {
        if (source == armorFramebuffer) {
            armorDirty = false;
        } else if (source == armorLowFramebuffer) {
            armorLowDirty = false;
        } else if (source == heldFramebuffer) {
            heldDirty = false;
        } else if (source == regularFramebuffer) {
            regularDirty = false;
        } else if (source == regularLowFramebuffer) {
            regularLowDirty = false;
        } else if (source == droppedFramebuffer) {
            droppedDirty = false;
        } else if (source == droppedLowFramebuffer) {
            droppedLowDirty = false;
        }
    }

    /**
     * Sets exactly one of the four regular or dropped dirty flags, mirroring resolveFramebuffer.
     */
    private static void markDirty(boolean dropped, boolean lowQuality) {
        if (dropped) {
            if (lowQuality) {
                droppedLowDirty = true;
            } else {
                droppedDirty = true;
            }
            return;
        }
        if (lowQuality) {
            regularLowDirty = true;
        } else {
            regularDirty = true;
        }
    }

    /**
     * Sets exactly one of the two armor dirty flags.
     */
    private static void markArmorDirty(boolean lowQuality) {
        if (lowQuality) {
            armorLowDirty = true;
        } else {
            armorDirty = true;
        }
    }

    /**
     * Includes the held flag, so a frame where only the held target was written still reaches
     * renderRemaining's composites.
     */
    private static boolean hasDirtyTargets() {
        return heldDirty
                || armorDirty
                || armorLowDirty
                || regularDirty
                || regularLowDirty
                || droppedDirty
                || droppedLowDirty;
    }

    /**
     * Leaves out the held flag, so held-only frames do no work in renderWorldSpace.
     */
    private static boolean hasWorldDirtyTargets() {
        return armorDirty
                || armorLowDirty
                || regularDirty
                || regularLowDirty
                || droppedDirty
                || droppedLowDirty;
    }

    /**
     * Returns null only when the chosen field is null, which happens before the first successful
     * ensureFramebuffers or after close.
     */
    private static class_6367 resolveFramebuffer(boolean dropped, boolean lowQuality) {
        if (dropped) {
            return lowQuality ? droppedLowFramebuffer : droppedFramebuffer;
        }
        return lowQuality ? regularLowFramebuffer : regularFramebuffer;
    }

    /**
     * With the override enabled, its value is clamped (6 becomes 4, 0 becomes 1); otherwise the
     * shared quality is reduced.
     */
    private static int armorQuality(CustomGlint module, int quality) {
        return module.armorBloomQualityOverrideEnabled.isValue()
                ? clampQuality(module.armorBloomQualityOverride.getInt())
                : reducedQuality(quality);
    }

    /**
     * Same rule as armorQuality, but with the dropped-item override settings.
     */
    private static int droppedItemQuality(CustomGlint module, int quality) {
        return module.droppedItemBloomQualityOverrideEnabled.isValue()
                ? clampQuality(module.droppedItemBloomQualityOverride.getInt())
                : reducedQuality(quality);
    }

    /**
     * Keeps 30 percent, rounded, then clamped: 10 gives 3, 5 gives round(1.5)=2, and 4 gives
     * round(1.2)=1.
     */
    private static int reducedQuality(int quality) {
        return clampQuality(Math.round(quality * 0.30f));
    }

    /**
     * Every quality passed to the blur from these helpers falls in 1 to 4 inclusive.
     */
    private static int clampQuality(int quality) {
        return Math.max(1, Math.min(4, quality));
    }
}
