// Stand-in for Minecraft's RenderPhase (class_4668): a named begin and end action, and the phases the glint layers use.
package net.minecraft;

public abstract class class_4668 {
    private static final Runnable NONE = () -> {};
    /**
     * In Minecraft these phases change render state (blending, texture matrix, culling, depth
     * test, colour and depth writes), but here every begin and end action is a no-op.
     */
    public static final class_4678 field_21358 = new class_4678("main_target", NONE, NONE);
    public static final class_5942 field_29422 = new class_5942("rendertype_glint");
    public static final class_5942 field_29421 = new class_5942("rendertype_glint_translucent");
    public static final class_5942 field_29420 = new class_5942("rendertype_armor_entity_glint");
    public static final class_5942 field_29450 = new class_5942("rendertype_entity_solid");
    public static final class_4685 field_21368 = new class_4685("glint_transparency", NONE, NONE);
    public static final class_4684 field_21381 = new class_4684("glint_texturing", NONE, NONE);
    public static final class_4684 field_21382 = new class_4684("entity_glint_texturing", NONE, NONE);
    public static final class_4686 field_21350 = new class_4686("color_mask", NONE, NONE);
    public static final class_4671 field_21345 = new class_4671("disable_culling", NONE, NONE);
    public static final class_4672 field_21347 = new class_4672("equal_depth_test", NONE, NONE);

    protected final String field_21363;
    private final Runnable beginAction;
    private final Runnable endAction;

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        field_21363 = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    public void method_23516() {
        beginAction.run();
    }

    public void method_23518() {
        endAction.run();
    }

    public static class class_4678 extends class_4668 {
        public class_4678(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_5939 extends class_4668 {
        public class_5939(Runnable beginAction, Runnable endAction) {
            super("texture", beginAction, endAction);
        }
    }

    /** Sets the game's core shader of that name; the stand-in has none on its class path, so none is set. */
    public static class class_5942 extends class_4668 {
        public class_5942(String name) {
            // Every shader key built here has the same vertex format and defines, whereas each of
            // Minecraft's shader keys carries its own.
            super(name, () -> com.mojang.blaze3d.systems.RenderSystem.setShader(new class_10156(
                    class_2960.method_60655("minecraft", "core/" + name), class_290.field_1585, class_10149.field_53930)), NONE);
        }
    }

    public static class class_4685 extends class_4668 {
        public class_4685(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_4684 extends class_4668 {
        public class_4684(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_4686 extends class_4668 {
        public class_4686(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_4671 extends class_4668 {
        public class_4671(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    public static class class_4672 extends class_4668 {
        public class_4672(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }
}
