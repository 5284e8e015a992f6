// The example plays the game's part: it opens a hidden window, starts the client on a game
// directory and shows each feature of the mod once, one line per feature.
package zallador.example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1007;
import net.minecraft.class_10033;
import net.minecraft.class_10197;
import net.minecraft.class_1799;
import net.minecraft.class_276;
import net.minecraft.class_286;
import net.minecraft.class_4073;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.class_922;
import net.minecraft.class_970;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_10055;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_408;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_758;
import net.minecraft.class_761;

import org.joml.Vector4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

import zallador.phazeclient.implement.cosmetics.CosmeticsState;
import zallador.phazeclient.implement.customglint.CustomGlintAssetScanner;
import zallador.phazeclient.implement.customglint.CustomGlintRenderLayers;
import zallador.phazeclient.implement.features.modules.other.Animations;
import zallador.phazeclient.implement.features.modules.other.ColorCorrection;
import zallador.phazeclient.implement.features.modules.other.CustomGlint;
import zallador.phazeclient.implement.features.modules.other.HitboxCustomizer;
import zallador.phazeclient.implement.features.modules.other.SkyCustomizer;
import zallador.phazeclient.mixins.NativeImageSetColorInvoker;

public final class PhazeExample {
    public static void main(String[] args) throws Exception {
        // The bloom code calls OpenGL directly, so a context must be current, as in the game.
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (no display?)");
        // The window exists only to own a context, so it is created hidden; the hint must be set
        // before glfwCreateWindow reads it.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        // The two zeros ask for a windowed mode with no shared context.
        long window = GLFW.glfwCreateWindow(854, 480, "Phaze example", 0, 0);
        GLFW.glfwMakeContextCurrent(window);
        // LWJGL needs createCapabilities after the context is made current on this thread, or the
        // later GL calls have no function pointers.
        GL.createCapabilities();

        // The game directory comes from the first argument, or else a run folder under the working
        // directory, and it is created if missing.
        File gameDir = new File(args.length > 0 ? args[0] : "run");
        Files.createDirectories(gameDir.toPath());
        class_310 client = new class_310(gameDir);
        // The world and player are set before run, and the player is also added to the world's
        // player list so the render passes below find it.
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1687.players.add(client.field_1724);
        client.run();
        // The glint folder is reported before any feature is enabled, along with the PNG names
        // found there.
        Path folder = CustomGlintAssetScanner.getGlintFolder();
        System.out.println("start: glint folder " + folder + (Files.isDirectory(folder) ? " exists" : " is missing")
                + ", PNGs found: " + CustomGlintAssetScanner.getCustomGlintNames());

        CustomGlint glint = CustomGlint.getInstance();
        glint.setEnabled(true);
        client.tick();
        System.out.println("custom glint on: item glint binds " + bound(CustomGlintRenderLayers.itemGlint())
                + ", armor glint binds " + bound(CustomGlintRenderLayers.armorGlint()));

        // A PNG the user drops into the folder is picked up by the next poll, 40 ticks later.
        Path png = folder.resolve("Example_Gold.png");
        // The PNG is written only when absent, so a file already in the folder is left as it is.
        if (!Files.exists(png)) writePng(png, 0xFFFFD700);
        // Folder mode plus a folder name makes the item slot read a PNG;
        // CustomGlintTextureController falls back to the built-in choice when no PNG of that name
        // is registered.
        glint.itemTextureMode.selected("Folder");
        glint.itemFolderTexture.setText("example_gold");
        for (int i = 0; i < 40; i++) client.tick();
        System.out.println("folder glint 'example_gold': item glint binds " + bound(CustomGlintRenderLayers.itemGlint())
                + ", linked armor binds " + bound(CustomGlintRenderLayers.armorGlint()));

        // With the tint on, each pixel of the source is multiplied channel by channel by
        // 0xFF3366FF. When the PNG written above is the source, 0xFFFFD700 becomes 0xFF335600,
        // since 0xD7 times 0x66 over 255 is 0x56.
        glint.itemColorEnabled.setValue(true);
        glint.itemColor.value(0xFF3366FF);
        client.tick();
        class_2960 tinted = bound(CustomGlintRenderLayers.itemGlint());
        // The cast holds because the tint is registered as the class_1043 that
        // CustomGlintTextureController.createTexture returns.
        class_1011 tintedImage = ((class_1043) client.method_1531().method_4619(tinted)).method_4525();
        System.out.printf("glint tint 0xFF3366FF: item glint binds %s, its first pixel is #%08X%n", tinted, tintedImage.method_61940(0, 0));

        class_4184 camera = new class_4184();
        // Both calls use the same camera, world and arguments, so only the two modules' settings
        // differ between the results.
        Vector4f before = class_758.getFogColor(camera, 0f, client.field_1687, 12, 0f);
        SkyCustomizer.getInstance().setEnabled(true);
        ColorCorrection.getInstance().setEnabled(true);
        // Saturation 50 becomes the factor 0.5 in WorldColorCorrectionController, which halves
        // each channel's distance from the colour's luma.
        ColorCorrection.getInstance().saturation.setValue(50);
        Vector4f after = class_758.getFogColor(camera, 0f, client.field_1687, 12, 0f);
        System.out.println("fog colour: game " + before + ", tinted and corrected " + after);

        client.method_1507(new class_433(true));
        // Only the button with exactly this label is pressed; other children are skipped.
        for (class_364 child : client.field_1755.children) {
            if (child instanceof class_4185 button && button.method_25369().getString().equals("Цвет мира")) button.method_25306();
        }
        List<String> labels = new ArrayList<>();
        // The labels are read from whichever screen is current after the press, which the button
        // may have replaced. Every child is cast to class_4185, so any other child type would
        // throw ClassCastException.
        for (class_364 child : client.field_1755.children) labels.add(((class_4185) child).method_25369().getString());
        System.out.println("pause menu world colour button opened " + client.field_1755.getClass().getSimpleName() + " " + labels);

        Animations.getInstance().setEnabled(true);
        class_408 chat = new class_408("");
        client.method_1507(chat);
        chat.mouseClicked(20, chat.field_22790 - 6, 0);
        System.out.println("chat click: field focused " + (chat.method_25399() != null) + ", dragging " + chat.method_25397());

        HitboxCustomizer.getInstance().setEnabled(true);
        HitboxCustomizer.getInstance().boxColor.value(0xFF00FF00);
        // This is an array rather than a local float because the anonymous class can only capture
        // effectively final variables; it keeps the colour of the last method_22915 call.
        float[] drawn = new float[4];
        class_761.method_3956(new class_4587(), new class_4588() {
            // Positions are ignored; returning this lets the renderer keep chaining calls.
            public class_4588 method_22912(float x, float y, float z) { return this; }
            public class_4588 method_22915(float r, float g, float b, float a) { drawn[0] = r; drawn[1] = g; drawn[2] = b; drawn[3] = a; return this; }
        }, client.field_1724, 0f, 1f, 1f, 1f);
        System.out.printf("hitbox drawn in r=%.1f g=%.1f b=%.1f a=%.1f%n", drawn[0], drawn[1], drawn[2], drawn[3]);

        class_1011 image = new class_1011(1, 1, false);
        ((NativeImageSetColorInvoker) (Object) image).phaze$invokeSetColor(0, 0, 0xFF0000FF);
        System.out.printf("NativeImage setColor invoker wrote ABGR 0xFF0000FF, pixel reads ARGB #%08X%n", image.method_61940(0, 0));

        CosmeticsState.setSelected("cape:default");
        class_10055 state = new class_10055();
        // The local player is passed because CosmeticsRenderer gives the selection only to the
        // client's own player.
        new class_1007().updateRenderState(client.field_1724, state, 0f);
        System.out.println("cape: player render state cape texture " + state.field_53520.comp_1627());

        // One frame: a held enchanted item, two dropped ones past a dropped-item limit of 1, and three
        // armored players at different distances past an armor limit of 2.
        glint.itemBloomEnabled.setValue(true);
        glint.armorBloomEnabled.setValue(true);
        glint.bloomIntensity.setValue(150);
        glint.bloomSpread.setValue(10);
        glint.droppedItemBloomIntensity.setValue(150);
        glint.droppedItemBloomLimitEnabled.setValue(true);
        glint.maxDroppedItemBloomItems.setValue(1);
        glint.armorBloomLimitEnabled.setValue(true);
        glint.maxArmorBloomPlayers.setValue(2);
        List<class_742> players = new ArrayList<>();
        // The players stand at x 4, 8 and 12, which is one more than the armor limit of 2.
        for (int distance = 4; distance <= 12; distance += 4) {
            class_742 player = new class_742();
            player.method_5814(distance, 0, 0);
            players.add(player);
        }
        client.field_1687.players.addAll(players);
        class_918 items = new class_918();
        class_970 armor = new class_970(new class_10197());
        class_4597.class_4598 buffers = new class_4597.class_4598();
        // The game's player renderer keeps one render state for every player it draws.
        class_10055 playerState = new class_10055();
        client.field_1773.world = () -> {
            // Two stacks go through class_811.field_4318 each frame against a limit of 1, and the
            // hand pass draws one more through field_4322.
            for (int i = 0; i < 2; i++) items.renderItem(new class_1799(true), class_811.field_4318, false, new class_4587(), buffers, 0, 0, null);
            for (class_742 player : players) {
                new class_1007().updateRenderState(player, playerState, 0f);
                // In each player's pass, an enchanted stack is put into the shared state after it
                // is updated and before armor.render reads it.
                playerState.field_53418 = new class_1799(true);
                armor.render(new class_4587(), buffers, 0, playerState, 0f, 0f);
            }
            buffers.method_22993();
        };
        client.field_1773.hand = () -> {
            items.renderItem(new class_1799(true), class_811.field_4322, false, new class_4587(), buffers, 0, 0, null);
            buffers.method_22993();
        };
        // DRAWS is a shared list, so it is emptied first to leave only this frame's draws for the
        // scan below.
        class_286.DRAWS.clear();
        client.field_1773.renderWorld(ignoreFreeze -> 0f);
        List<class_286.Draw> draws = class_286.DRAWS;
        for (int i = 0; i < draws.size(); i++) {
            class_286.Draw draw = draws.get(i);
            if (draw.shader() != null && draw.shader().method_12832().equals("core/glint_bloom_composite")) {
                // The blur draw is taken to be the one recorded just before each composite, so a
                // composite at index 0 would fail on draws.get(-1).
                class_286.Draw blur = draws.get(i - 1);
                // Support and Sigma are read from the blur draw, and Intensity from the composite
                // itself.
                System.out.println("bloom composite of framebuffer " + draw.readFramebuffer() + " (drawn by "
                        + layersInto(draws, draw.readFramebuffer()) + "): Support " + blur.uniforms().get("Support")
                        + " Sigma " + blur.uniforms().get("Sigma") + " Intensity " + draw.uniforms().get("Intensity"));
            }
        }

        class_922<class_10033> horseRenderer = new class_922<>();
        class_4073 horseArmor = new class_4073(new class_10197());
        horseRenderer.method_4046(horseArmor);
        class_10033 horse = new class_10033();
        // The horse gets a stack for its armor slot and the hurt flag, so the overlays of both
        // models can be compared.
        horse.field_53402 = new class_1799(false);
        horse.field_53460 = true;
        horseRenderer.render(horse, new class_4587(), buffers, 0);
        System.out.println("hurt horse: model overlay " + horseRenderer.model.overlay + ", armor drawn with overlay " + horseArmor.model.overlay);

        class_276 bloomTarget = null;
        // The last draw into a target other than the main framebuffer is kept as the bloom buffer
        // whose deletion is checked at the end.
        for (class_286.Draw draw : draws) if (draw.target() != null && draw.target() != client.method_1522()) bloomTarget = draw.target();
        // The tint texture is looked up before the reload, so the identity check afterwards shows
        // whether a new one was bound.
        class_1044 tintTexture = client.method_1531().method_4619(tinted);
        client.reloadResources();
        client.stop();
        System.out.println("resources reloaded: old tint texture closed " + tintTexture.closed + ", new one bound "
                + (client.method_1531().method_4619(tinted) != tintTexture) + "; client stopped: bloom buffer deleted " + bloomTarget.deleted);
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }

    /** The layers whose draws went into the framebuffer. */
    private static List<String> layersInto(List<class_286.Draw> draws, int framebuffer) {
        // Only draws without a shader count as layer draws; the composite and blur passes carry a
        // shader and are left out, and each match is listed by its texture.
        List<String> layers = new ArrayList<>();
        for (class_286.Draw draw : draws) {
            if (draw.target() != null && draw.target().field_1476 == framebuffer && draw.shader() == null) layers.add(String.valueOf(draw.texture()));
        }
        return layers;
    }

    /** The texture a glint layer binds when it is drawn. */
    private static class_2960 bound(class_1921 layer) {
        // Both of the layer's state steps run. One calls RenderSystem.setShaderTexture(0, ...) and
        // the texture state's clear step does nothing, so slot 0 still holds the glint texture
        // when it is read.
        layer.method_23516();
        layer.method_23518();
        return (class_2960) RenderSystem.shaderTextures[0];
    }

    private static void writePng(Path path, int argb) throws Exception {
        // A 16 by 16 image of one solid ARGB colour, written out as PNG.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) image.setRGB(x, y, argb);
        ImageIO.write(image, "png", path.toFile());
    }
}
