// Stand-in for Minecraft's RenderLayer (class_1921): a layer is its phases, begun and ended around a draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1921 extends class_4668 {
    /** The layer the stand-in draws items, armor and entity models with. */
    public static final class_1921 SOLID = method_24048("entity_solid", class_290.field_1585, class_293.class_5596.field_27382, 1536,
            class_4688.method_23598().method_34578(field_29450).method_23610(field_21358).method_23617(false));
    private static final class_1921 GLINT = vanillaGlint("glint", field_29422, class_918.field_43087);
    private static final class_1921 GLINT_TRANSLUCENT = vanillaGlint("glint_translucent", field_29421, class_918.field_43087);
    private static final class_1921 ARMOR_ENTITY_GLINT = vanillaGlint("armor_entity_glint", field_29420, class_918.field_43086);

    /**
     * Only the name is kept. Format, draw mode, buffer size, crumbling and translucency are
     * dropped, where the game's layer keeps them for drawing.
     */
    public class_1921(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize,
                      boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
        super(name, startAction, endAction);
    }

    public static class_4687 method_24048(String name, class_293 vertexFormat, class_293.class_5596 drawMode,
                                          int expectedBufferSize, class_4688 phases) {
        return new class_4687(name, vertexFormat, drawMode, expectedBufferSize, phases);
    }

    private static class_1921 vanillaGlint(String name, class_5942 program, class_2960 texture) {
        return method_24048(name, class_290.field_1585, class_293.class_5596.field_27382, 1536, class_4688.method_23598()
                .method_34578(program)
                .method_34577(new class_5939(() -> com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, texture), () -> {}))
                .method_23615(field_21368)
                .method_23610(field_21358)
                .method_23617(false));
    }

    public static class_1921 getGlint() {
        return GLINT;
    }

    public static class_1921 getGlintTranslucent() {
        return GLINT_TRANSLUCENT;
    }

    public static class_1921 getArmorEntityGlint() {
        return ARMOR_ENTITY_GLINT;
    }

    public String toString() {
        return field_21363;
    }

    public static final class class_4687 extends class_1921 {
        private class_4687(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int size, class_4688 phases) {
            // Always passes translucent true and crumbling false. In the game, the five-argument
            // factory gives a layer that is neither.
            super(name, vertexFormat, drawMode, size, false, true,
                    () -> phases.phases.forEach(class_4668::method_23516),
                    () -> phases.phases.forEach(class_4668::method_23518));
        }
    }

    public static final class class_4688 {
        private final List<class_4668> phases;

        private class_4688(List<class_4668> phases) {
            this.phases = phases;
        }

        public static class_4689 method_23598() {
            return new class_4689();
        }

        public static class class_4689 {
            /**
             * Phases begin only if they were added, and in the order they were added. The game's
             * parameters begin every phase kind, defaults included, in one fixed order.
             */
            private final List<class_4668> phases = new ArrayList<>();

            private class_4689 add(class_4668 phase) {
                phases.add(phase);
                return this;
            }

            public class_4689 method_34578(class_4668.class_5942 program) {
                return add(program);
            }

            public class_4689 method_34577(class_4668.class_5939 texture) {
                return add(texture);
            }

            public class_4689 method_23615(class_4668.class_4685 transparency) {
                return add(transparency);
            }

            public class_4689 method_23614(class_4668.class_4684 texturing) {
                return add(texturing);
            }

            public class_4689 method_23616(class_4668.class_4686 writeMaskState) {
                return add(writeMaskState);
            }

            public class_4689 method_23603(class_4668.class_4671 cull) {
                return add(cull);
            }

            public class_4689 method_23604(class_4668.class_4672 depthTest) {
                return add(depthTest);
            }

            public class_4689 method_23610(class_4668.class_4678 target) {
                return add(target);
            }

            /**
             * affectsOutline is ignored here, where the game keeps it as the layer's outline mode.
             */
            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(List.copyOf(phases));
            }
        }
    }
}
