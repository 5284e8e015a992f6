package zallador.phazeclient.mixintests;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.*;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import zallador.phazeclient.ThroughLauncher;
import zallador.phazeclient.implement.cosmetics.CosmeticsState;
import zallador.phazeclient.implement.customglint.CustomGlintRenderLayers;
import zallador.phazeclient.implement.features.modules.other.*;
import zallador.phazeclient.mixins.NativeImageSetColorInvoker;

// Not in package mixins: Mixin won't load other classes from there.
@ExtendWith(ThroughLauncher.class)
class MixinsTest {
    private final class_310 client = new class_310(new File("target"));

    @Test
    void fogTintedThenCorrectedUnlessVisionLimited() {
        SkyCustomizer sky = SkyCustomizer.getInstance();
        ColorCorrection cc = ColorCorrection.getInstance();
        class_638 world = new class_638();
        world.skyBrightness = 0.5f;
        class_4184 cam = new class_4184();
        class_1309 seer = new class_1309();
        cam.focusedEntity = seer;
        Vector4f game = new Vector4f(.35f, .4f, .5f, 1); // stand-in colour at brightness 0.5
        try {
            sky.setEnabled(true);
            cc.setEnabled(true);
            sky.skyColor.value(0xFF804020);
            cc.brightness.setValue(50);
            // sky colour at brightness 0.5 (64, 32, 16), halved by correction; not under water etc.
            Vector4f tinted = new Vector4f(32 / 255f, 16 / 255f, 8 / 255f, 1);
            for (class_5636 s : class_5636.values()) {
                cam.submersionType = s;
                assertEquals(s == class_5636.field_27888 ? tinted : game, fog(cam, world));
            }
            for (class_6880<?> effect : new class_6880<?>[] {class_1294.field_5919, class_1294.field_38092}) {
                seer.effects.add(effect); // blindness, darkness
                assertEquals(game, fog(cam, world));
                seer.effects.clear();
            }
        } finally {
            sky.skyColor.value(0xFF78A7FF);
            cc.brightness.setValue(100);
            sky.setEnabled(false);
            cc.setEnabled(false);
        }
    }

    private static Vector4f fog(class_4184 cam, class_638 world) {
        return class_758.getFogColor(cam, 0, world, 12, 0);
    }

    @Test
    void leftClickInChatFieldArmsDrag() {
        Animations anim = Animations.getInstance();
        anim.setEnabled(true);
        try {
            // the field: x 4..427, y 228..240, half-open
            assertEquals("true true", click(4, 228, 0));
            for (int[] c : new int[][] {{427, 230, 0}, {10, 240, 0}, {10, 230, 1}}) {
                assertEquals("false false", click(c[0], c[1], c[2]));
            }
            anim.comfortableTextSelection.setValue(false);
            assertEquals("false false", click(10, 230, 0));
        } finally {
            anim.comfortableTextSelection.setValue(true);
            anim.setEnabled(false);
        }
    }

    private String click(double x, double y, int button) {
        class_408 chat = new class_408("");
        client.method_1507(chat);
        chat.mouseClicked(x, y, button);
        return /* focused, dragging */ (chat.method_25399() == chat.children.get(0)) + " " + chat.method_25397();
    }

    @Test
    void hitboxInModuleColourOnlyWhileOn() {
        HitboxCustomizer hb = HitboxCustomizer.getInstance();
        assertArrayEquals(new float[] {.1f, .2f, .3f, 1, 24}, hitbox()); // vanilla colour
        hb.boxColor.value(0x80FF0000);
        hb.setEnabled(true);
        try {
            assertArrayEquals(new float[] {1, 0, 0, 128 / 255f, 24}, hitbox());
        } finally {
            hb.setEnabled(false);
            hb.boxColor.value(0xFFFFFFFF);
        }
    }

    private static float[] hitbox() { // last colour drawn, vertex count
        float[] c = new float[5];
        class_761.method_3956(new class_4587(), new class_4588() {
            public class_4588 method_22912(float x, float y, float z) { c[4]++; return this; }
            public class_4588 method_22915(float r, float g, float b, float a) {
                c[0] = r; c[1] = g; c[2] = b; c[3] = a;
                return this;
            }
        }, new class_1297(), 0, .1f, .2f, .3f);
        return c;
    }

    @Test
    void worldColourButtonInFullPauseMenu() {
        client.method_1507(new class_433(false));
        assertNull(worldColourButton());
        client.method_1507(new class_433(true));
        worldColourButton().method_25306();
        assertEquals("WorldColorScreen", client.field_1755.getClass().getSimpleName());
    }

    private class_4185 worldColourButton() {
        for (class_364 c : client.field_1755.children) {
            if (c instanceof class_4185 b && b.method_25369().getString().equals("Цвет мира")) return b;
        }
        return null;
    }

    @Test
    void capeReplacedWhenShownSelectedPresent() {
        client.field_1724 = new class_746();
        class_2960 a = class_918.field_43086, b = class_918.field_43087;
        var model = class_8685.class_7920.field_41122;
        class_8685 skin = new class_8685(a, "u", a, b, model, false);
        try {
            class_2960 cape = class_2960.method_60655("phaze", "textures/cosmetics/cape/default.png");
            assertEquals(new class_8685(a, "u", cape, b, model, false), cape(true, "cape:default", skin));
            assertNull(cape(true, "cape:default", null));
            assertSame(skin, cape(false, "cape:default", skin));
            assertSame(skin, cape(true, "cape:missing", skin));
            assertSame(skin, cape(true, null, skin));
        } finally {
            CosmeticsState.setSelected(null);
        }
    }

    private class_8685 cape(boolean shown, String selected, class_8685 skin) {
        CosmeticsState.setSelected(selected);
        client.field_1724.capeVisible = shown;
        client.field_1724.skinTextures = skin;
        class_10055 state = new class_10055();
        new class_1007().updateRenderState(client.field_1724, state, 0);
        return state.field_53520;
    }

    @Test
    void setColorInvokerWritesPixel() {
        class_1011 image = new class_1011(1, 1, false);
        ((NativeImageSetColorInvoker) (Object) image).phaze$invokeSetColor(0, 0, 0xFF0000FF); // ABGR red
        assertEquals(0xFFFF0000, image.method_61940(0, 0));
    }

    @Test
    void startAppliesGlintTicksPickUpPng() throws Exception {
        Path dir = Files.createTempDirectory(Path.of("target"), "t"), folder = dir.resolve("Phaze/custom_glint/glints");
        class_310 game = new class_310(dir.toFile());
        CustomGlint glint = CustomGlint.getInstance();
        try {
            glint.setEnabled(true);
            glint.itemColorEnabled.setValue(true);
            glint.itemTextureMode.selected("Folder");
            glint.itemFolderTexture.setText("gold");
            game.run();
            assertTrue(Files.isDirectory(folder));
            assertEquals("phaze:custom_glint_tint/item", glint()); // tinted vanilla: no gold yet
            glint.itemColorEnabled.setValue(false);
            ImageIO.write(new BufferedImage(1, 1, 2), "png", folder.resolve("Gold.png").toFile());
            for (int i = 0; i < 40; i++) game.tick();
            assertTrue(glint().startsWith("phaze:custom_glints/gold_"));
        } finally {
            glint.itemTextureMode.selected("Built-in");
            glint.itemFolderTexture.setText("");
            glint.itemColorEnabled.setValue(false);
            glint.setEnabled(false);
            game.tick();
        }
    }

    private static String glint() {
        CustomGlintRenderLayers.itemGlint().method_23516();
        return RenderSystem.shaderTextures[0].toString();
    }

    @Test
    void horseArmorTakesTheHorsesOverlay() {
        class_922<class_10033> renderer = new class_922<>();
        class_4073 armor = new class_4073(new class_10197());
        renderer.method_4046(armor);
        class_10033 horse = new class_10033();
        horse.field_53402 = new class_1799(false);
        for (boolean hurt : new boolean[] {true, false}) {
            horse.field_53460 = hurt;
            renderer.render(horse, new class_4587(), new class_4597.class_4598(), 0);
            assertEquals(renderer.model.overlay, armor.model.overlay);
            assertEquals(!hurt, armor.model.overlay == class_4608.field_21444);
        }
    }
}
