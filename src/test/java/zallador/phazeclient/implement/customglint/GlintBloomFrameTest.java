/*
 * Renders whole frames with glint bloom on and checks, from the recorded draw list DRAWS, which
 * bloom framebuffers each render drew into and how those framebuffers were blurred and composited.
 * check sets up GL, the client and the settings around each test body. frame runs the world and
 * hand runnables through renderWorld and indexes the composite draws. item and armor each do one
 * render through draw, which appends that render's framebuffers to into, so fb(n) refers to the
 * n-th render of the test.
 */
package zallador.phazeclient.implement.customglint;

import static net.minecraft.class_286.DRAWS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

import zallador.phazeclient.ThroughLauncher;
import zallador.phazeclient.implement.features.modules.other.CustomGlint;

@ExtendWith(ThroughLauncher.class)
class GlintBloomFrameTest {
    private static final Runnable NONE = () -> {};
    private static final class_811 GROUND = class_811.field_4318;
    private final CustomGlint g = CustomGlint.getInstance();
    /**
     * One buffer source is shared by every render, and draw flushes it after each render so that
     * draws land under the right one.
     */
    private final class_4597.class_4598 buffers = new class_4597.class_4598();
    /** One state for every player, as the game's renderer keeps. */
    private final class_10055 state = new class_10055();
    /** Per flushed render, the non-main framebuffers its draws went into. */
    private final List<Set<Integer>> into = new ArrayList<>();
    /** Last frame: composited framebuffer -> index of its composite draw. */
    private Map<Integer, Integer> composites;
    private class_310 client;

    @Test
    void compositesEachUsedBufferOnce() {
        check(() -> {
            var p = player(4);
            // There are four renders: armor, a GROUND item and a field_4319 item in the world
            // pass, then a field_4322 item in the hand pass. Set.of rejects duplicates, so this
            // also proves the four buffers differ.
            frame(() -> { armor(p); item(GROUND); item(class_811.field_4319); }, () -> item(class_811.field_4322));
            assertEquals(Set.of(fb(0), fb(1), fb(2), fb(3)), composites.keySet());
            // All four share Support 9 and Sigma 4.32, and only the GROUND item's composite has
            // intensity 1.425 instead of 1.5.
            for (int n = 0; n < 4; n++) bloom(fb(n), 9, 4.32f, n == 1 ? 1.425f : 1.5f);
        });
    }

    @Test
    void droppedItemsPastTheLimit() {
        check(() -> {
            g.droppedItemBloomLimitEnabled.setValue(true); // max 1
            Runnable two = () -> { item(GROUND); item(GROUND); };
            frame(two, NONE);
            // With overflow to low quality, the second item still gets a buffer, but with smaller
            // blur values, 6 and 3.36, than the first.
            assertEquals(Set.of(fb(0), fb(1)), composites.keySet());
            bloom(fb(0), 9, 4.32f, 1.425f);
            bloom(fb(1), 6, 3.36f, 1.425f);
            g.droppedItemBloomLimitLowQualityOverflow.setValue(false);
            into.clear();
            frame(two, NONE);
            assertEquals(Set.of(fb(0)), composites.keySet());
            // Without overflow, the second item draws into no bloom framebuffer at all.
            assertEquals(Set.of(), into.get(1));
        });
    }

    @Test
    void nearestPlayersKeepFullArmorBloom() {
        check(() -> {
            g.armorBloomLimitEnabled.setValue(true); // max 2
            class_742 near = player(4), mid = player(8), far = player(12);
            // Third person: the local player (distance 0) ranks 1, near ranks 2.
            frame(() -> { armor(far); armor(client.field_1724); armor(mid); armor(near); }, NONE);
            int low = fb(0), full = fb(1);
            // The local player and near, the two nearest, get the full-quality buffer, while far
            // and mid share the low-quality one.
            assertEquals(List.of(Set.of(low), Set.of(full), Set.of(low), Set.of(full)), into);
            bloom(full, 9, 4.32f, 1.5f);
            bloom(low, 6, 3.36f, 1.5f);
        });
    }

    @Test
    void guiItemsGetNoBloom() {
        check(() -> {
            frame(() -> item(class_811.field_4317), NONE);
            // A render in mode field_4317 draws into no bloom buffer, and nothing is composited.
            assertEquals(Map.of(), composites);
            assertEquals(List.of(Set.of()), into);
        });
    }

    @Test
    void glintLayersFollowTheModule() {
        check(() -> {
            assertSame(CustomGlintRenderLayers.itemGlint(), class_1921.getGlint());
            assertSame(CustomGlintRenderLayers.armorGlint(), class_1921.getArmorEntityGlint());
            g.setEnabled(false);
            // With the module off, the getters return the game's own layers, named by their
            // toString.
            assertEquals("glint armor_entity_glint", class_1921.getGlint() + " " + class_1921.getArmorEntityGlint());
        });
    }

    private void frame(Runnable world, Runnable hand) {
        client.field_1773.world = world;
        client.field_1773.hand = hand;
        client.method_1522().method_1235(false);
        DRAWS.clear();
        client.field_1773.renderWorld(ignoreFreeze -> 0f);
        var d = DRAWS;
        composites = new HashMap<>();
        for (int i = 0; i < d.size(); i++) {
            // Each composite reads the framebuffer it composites, so a second composite of the
            // same framebuffer fails the put check.
            if (!shader(d.get(i), "glint_bloom_composite")) continue;
            Integer fb = d.get(i).readFramebuffer();
            assertNull(composites.put(fb, i), "twice: " + fb);
            // The two draws right before a composite must be Gaussian blurs of the same
            // framebuffer, with the same Support and Sigma as the draw just before the composite.
            for (var blur : d.subList(i - 2, i)) {
                assertTrue(shader(blur, "blur_gaussian"));
                assertEquals(fb, blur.readFramebuffer());
                for (String u : List.of("Support", "Sigma")) assertEquals(d.get(i - 1).uniforms().get(u), blur.uniforms().get(u));
            }
        }
    }

    private static boolean shader(class_286.Draw draw, String name) {
        return ("phaze:core/" + name).equals(String.valueOf(draw.shader()));
    }

    /** Checks the blurs' Support and Sigma and the composite's Intensity for the framebuffer. */
    private void bloom(int fb, float... expected) {
        // The values come from the blur just before the composite, whose uniforms frame has
        // already shown equal to the other blur's.
        int i = composites.get(fb);
        var blur = DRAWS.get(i - 1).uniforms();
        assertArrayEquals(expected, new float[] {blur.get("Support").get(0).floatValue(), blur.get("Sigma").get(0).floatValue(),
                DRAWS.get(i).uniforms().get("Intensity").get(0).floatValue()}, 1e-5f);
    }

    /** The one bloom framebuffer the n-th render drew into. */
    private int fb(int n) {
        assertEquals(1, into.get(n).size(), "render " + n);
        return into.get(n).iterator().next();
    }

    private void item(class_811 mode) {
        draw(() -> new class_918().renderItem(new class_1799(true), mode, false, new class_4587(), buffers, 0, 0, null));
    }

    private void armor(class_742 player) {
        draw(() -> {
            // The shared state is filled for this player first, then given its stack, then drawn
            // by a new renderer.
            new class_1007().updateRenderState(player, state, 0f);
            state.field_53418 = new class_1799(true);
            new class_970(new class_10197()).render(new class_4587(), buffers, 0, state, 0f, 0f);
        });
    }

    private void draw(Runnable render) {
        // Only draws added from this index on belong to this render.
        int from = DRAWS.size();
        render.run();
        buffers.method_22993();
        var targets = new HashSet<Integer>();
        for (var d : DRAWS.subList(from, DRAWS.size())) {
            // Null targets and the main framebuffer are left out, so the set holds only the extra
            // framebuffers.
            if (d.target() != null && d.target() != client.method_1522()) targets.add(d.target().field_1476);
        }
        into.add(targets);
    }

    private class_742 player(double x) {
        var p = new class_742();
        // Players lie on the x axis, so x is their distance from the local player at the origin,
        // as the ranking test assumes.
        p.method_5814(x, 0, 0);
        client.field_1687.players.add(p);
        return p;
    }

    /** Runs the body with GL, the local player in a new world and bloom on. */
    private void check(Runnable body) {
        assertTrue(GLFW.glfwInit());
        // A hidden 64-by-64 window is made only when no context is current, so later tests reuse
        // the first one.
        if (GLFW.glfwGetCurrentContext() == 0) {
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(64, 64, "test", 0, 0));
            GL.createCapabilities();
        }
        client = class_310.method_1551();
        if (client == null) client = new class_310(new File("target/glint-test"));
        // The client runs only while the custom layers are still null, so the first test starts it
        // and later tests reuse it.
        if (CustomGlintRenderLayers.itemGlint() == null) client.run();
        // A new world and local player each time drop the players added by earlier tests.
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1687.players.add(client.field_1724);
        settings(true);
        try {
            body.run();
        } finally {
            settings(false);
            client.field_1773.world = client.field_1773.hand = NONE;
            DRAWS.clear();
        }
    }

    /** On: bloom on, limits off (maxima 1 dropped item, 2 players). Off: the defaults. */
    private void settings(boolean on) {
        g.setEnabled(on);
        g.itemBloomEnabled.setValue(on);
        g.armorBloomEnabled.setValue(on);
        g.bloomIntensity.setValue(on ? 150 : 117);
        g.bloomSpread.setValue(on ? 10 : 13);
        g.bloomQuality.setValue(3);
        g.droppedItemBloomIntensity.setValue(on ? 150 : 0);
        g.droppedItemBloomSpread.setValue(on ? 10 : 1);
        g.droppedItemBloomLimitEnabled.setValue(false);
        g.droppedItemBloomLimitLowQualityOverflow.setValue(true);
        g.maxDroppedItemBloomItems.setValue(on ? 1 : 48);
        g.armorBloomLimitEnabled.setValue(false);
        g.maxArmorBloomPlayers.setValue(on ? 2 : 16);
    }
}
