/*
 * Tracks, for the current frame, which item display context and armor state are being rendered,
 * and decides how much bloom each dropped item and armored entity gets. Item contexts,
 * dropped-item depth and armor states are per-thread stacks that enterItem/exitItem and
 * enterArmorState/exitArmorState must push and pop in pairs. beginFrame resets the counters and
 * ranks players by distance; when a limit is enabled, entries past it get LOW or NONE instead of
 * FULL.
 */
package zallador.phazeclient.implement.customglint;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_811;

import zallador.phazeclient.implement.features.modules.other.CustomGlint;

public final class CustomGlintRenderContext {
    /**
     * Counts nested field_4318 contexts so isDroppedItem stays true for anything rendered inside a
     * dropped item.
     */
    private static final ThreadLocal<Integer> DROPPED_ITEM_DEPTH = ThreadLocal.withInitial(() -> 0);
    private static final ThreadLocal<Deque<class_811>> ITEM_CONTEXTS = ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Holds one bloom decision per open field_4318 context, pushed and popped in step with the
     * depth count.
     */
    private static final ThreadLocal<Deque<BloomMode>> DROPPED_ITEM_BLOOM_MODES = ThreadLocal.withInitial(ArrayDeque::new);
    private static final ThreadLocal<Deque<class_10017>> ARMOR_STATES = ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Keyed by object identity, so each armor render gets a single decision. The game reuses one
     * state for every entity of a renderer, so entering a state drops its last decision. A null
     * state shares one entry per frame, keyed by this class.
     */
    private static final Map<Object, BloomMode> ARMOR_BLOOM_MODES = new IdentityHashMap<>();
    /**
     * Maps an entity id to its 1-based distance rank for this frame; filled only while the armor
     * bloom limit is enabled.
     */
    private static final Map<Integer, Integer> ARMOR_PLAYER_RANKS = new HashMap<>();

    /**
     * Counts armor renders that had no player rank and were numbered in render order instead.
     */
    private static int armorBloomPlayers;
    private static int droppedItemBloomItems;

    private CustomGlintRenderContext() {}

    public static void beginFrame() {
        // ThreadLocal.remove clears only the calling thread's stacks, while the maps and counters
        // below are shared fields.
        DROPPED_ITEM_DEPTH.remove();
        ITEM_CONTEXTS.remove();
        DROPPED_ITEM_BLOOM_MODES.remove();
        ARMOR_STATES.remove();
        ARMOR_BLOOM_MODES.clear();
        ARMOR_PLAYER_RANKS.clear();
        armorBloomPlayers = 0;
        droppedItemBloomItems = 0;
        rebuildArmorPlayerRanks();
    }

    public static void enterItem(class_811 displayContext) {
        ITEM_CONTEXTS.get().push(displayContext);
        // Only field_4318 consumes a slot in the dropped-item limit; every other context only goes
        // on the context stack.
        if (displayContext == class_811.field_4318) {
            DROPPED_ITEM_DEPTH.set(DROPPED_ITEM_DEPTH.get() + 1);
            DROPPED_ITEM_BLOOM_MODES.get().push(nextDroppedItemBloomMode());
        }
    }

    public static void exitItem(class_811 displayContext) {
        Deque<class_811> contexts = ITEM_CONTEXTS.get();
        if (!contexts.isEmpty()) contexts.pop();
        // Removing the empty deque drops the thread-local value, and the next get creates a fresh
        // one.
        if (contexts.isEmpty()) ITEM_CONTEXTS.remove();

        if (displayContext == class_811.field_4318) {
            Deque<BloomMode> bloomModes = DROPPED_ITEM_BLOOM_MODES.get();
            if (!bloomModes.isEmpty()) bloomModes.pop();
            if (bloomModes.isEmpty()) DROPPED_ITEM_BLOOM_MODES.remove();

            int depth = DROPPED_ITEM_DEPTH.get() - 1;
            // An exit without a matching enter pushes the depth to zero or below, which is treated
            // as no dropped item at all.
            if (depth <= 0) DROPPED_ITEM_DEPTH.remove();
            else DROPPED_ITEM_DEPTH.set(depth);
        }
    }

    public static boolean allowsItemBloom() {
        Deque<class_811> contexts = ITEM_CONTEXTS.get();
        if (contexts.isEmpty()) return false;
        class_811 current = contexts.peek();
        // False outside any item context and when the innermost context is field_4317; a dropped
        // item past the limit is refused only with NONE, since LOW still allows bloom.
        return current != class_811.field_4317 && itemBloomMode() != BloomMode.NONE;
    }

    public static boolean allowsArmorBloom() {
        return true;
    }

    public static void enterArmorState(class_10017 state) {
        ARMOR_STATES.get().push(state);
        // The state object can be reused for another entity, so its cached decision is dropped
        // before this render decides again.
        if (state != null) ARMOR_BLOOM_MODES.remove(state);
    }

    public static void exitArmorState() {
        Deque<class_10017> states = ARMOR_STATES.get();
        if (!states.isEmpty()) states.pop();
        if (states.isEmpty()) ARMOR_STATES.remove();
    }

    public static class_10017 currentArmorState() {
        Deque<class_10017> states = ARMOR_STATES.get();
        return states.isEmpty() ? null : states.peek();
    }

    public static BloomMode armorBloomMode(class_10017 state) {
        CustomGlint module = CustomGlint.getInstance();
        // With the limit off every armor render gets FULL and nothing is cached or counted.
        if (!module.armorBloomLimitEnabled.isValue()) return BloomMode.FULL;

        Object key = state == null ? CustomGlintRenderContext.class : state;
        BloomMode mode = ARMOR_BLOOM_MODES.get(key);
        if (mode != null) return mode;

        // The decision is cached per key, so repeated queries within one armor render do not use
        // up extra slots.
        mode = chooseArmorBloomMode(state, module);
        ARMOR_BLOOM_MODES.put(key, mode);
        return mode;
    }

    public static BloomMode itemBloomMode() {
        // Items outside a dropped-item context always get FULL.
        if (!isDroppedItem()) return BloomMode.FULL;
        Deque<BloomMode> modes = DROPPED_ITEM_BLOOM_MODES.get();
        return modes.isEmpty() ? BloomMode.FULL : modes.peek();
    }

    public static boolean isDroppedItem() {
        return DROPPED_ITEM_DEPTH.get() > 0;
    }

    public static boolean isFirstPersonItem() {
        Deque<class_811> contexts = ITEM_CONTEXTS.get();
        if (contexts.isEmpty()) return false;
        class_811 current = contexts.peek();
        return current == class_811.field_4321 || current == class_811.field_4322;
    }

    private static BloomMode chooseArmorBloomMode(class_10017 state, CustomGlint module) {
        if (state instanceof class_10055 playerState) {
            Integer rank = ARMOR_PLAYER_RANKS.get(playerState.field_53528);
            if (rank != null) {
                // With a limit of 2, players ranked 1 and 2 get FULL and rank 3 gets the overflow
                // mode; Math.max makes a limit of 0 or below still allow one.
                return rank <= Math.max(1, module.maxArmorBloomPlayers.getInt())
                        ? BloomMode.FULL
                        : overflowArmorBloomMode(module);
            }
        }

        // States that are not player states, or players without a rank, share this counter, so
        // they are limited by render order rather than distance.
        armorBloomPlayers++;
        return armorBloomPlayers <= Math.max(1, module.maxArmorBloomPlayers.getInt())
                ? BloomMode.FULL
                : overflowArmorBloomMode(module);
    }

    private static BloomMode overflowArmorBloomMode(CustomGlint module) {
        return module.armorBloomLimitLowQualityOverflow.isValue() ? BloomMode.LOW : BloomMode.NONE;
    }

    private static BloomMode nextDroppedItemBloomMode() {
        CustomGlint module = CustomGlint.getInstance();
        if (!module.droppedItemBloomLimitEnabled.isValue()) return BloomMode.FULL;

        droppedItemBloomItems++;
        // With the limit set to 3, the first three dropped items this frame get FULL and the
        // fourth gets LOW or NONE.
        if (droppedItemBloomItems <= Math.max(1, module.maxDroppedItemBloomItems.getInt())) {
            return BloomMode.FULL;
        }

        return module.droppedItemBloomLimitLowQualityOverflow.isValue()
                ? BloomMode.LOW
                : BloomMode.NONE;
    }

    private static void rebuildArmorPlayerRanks() {
        CustomGlint module = CustomGlint.getInstance();
        // Without the limit armorBloomMode never reads the ranks, so building them is skipped.
        if (!module.armorBloomLimitEnabled.isValue()) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null) return;

        // Rank players by distance to the local player, nearest first
        class_746 player = client.field_1724;
        // Stream.sorted is stable here, so when there is no local player every distance is 0.0 and
        // the ranks follow the world's list order.
        List<PlayerDistance> players = client.field_1687.method_18456().stream()
                .map(candidate -> new PlayerDistance(candidate.method_5628(),
                        player == null ? 0.0 : candidate.method_5858(player)))
                .sorted((left, right) -> Double.compare(left.distance(), right.distance()))
                .toList();

        int rank = 1;
        for (PlayerDistance candidate : players) {
            ARMOR_PLAYER_RANKS.put(candidate.id(), rank++);
        }
    }

    /**
     * Ordered from most to least bloom; LOW is used for overflow only when the matching
     * low-quality option is enabled.
     */
    public enum BloomMode {
        FULL,
        LOW,
        NONE
    }

    private record PlayerDistance(int id, double distance) {
    }
}
