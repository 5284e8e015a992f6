package zallador.phazeclient.implement.features.modules.other;

import static org.junit.jupiter.api.Assertions.*;
import static zallador.phazeclient.api.system.colorcorrection.WorldColorCorrectionController.applyToArgb;

import java.io.File;
import java.util.*;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import zallador.phazeclient.api.feature.module.setting.implement.ValueSetting;
import zallador.phazeclient.util.HitboxRenderUtil;

class WorldLookTest {
    private final SkyCustomizer sky = SkyCustomizer.getInstance();
    private final HitboxCustomizer hit = HitboxCustomizer.getInstance();
    private final ColorCorrection cc = ColorCorrection.getInstance();
    private final int skyColor = sky.skyColor.getColor(), boxColor = hit.boxColor.getColor();

    @AfterEach
    void restore() {
        sky.skyColor.value(skyColor);
        hit.boxColor.value(boxColor);
        cc.setEnabled(false);
        for (ValueSetting v : List.of(cc.brightness, cc.contrast, cc.saturation)) v.setValue(100);
    }

    @Test
    void skyScaledByClampedBrightnessKeepsAlpha() {
        sky.skyColor.value(0x80402010);
        assertEquals(0x11201008, sky.applyToSky(0x11FFFFFF, 0.5f));
        assertEquals(0x11402010, sky.applyToSky(0x11000000, 2f));
        assertEquals(0x11000000, sky.applyToSky(0x11FFFFFF, -1f));
    }

    @Test
    void correction() {
        int c = 0x80C86432;
        cc.setEnabled(true);
        assertEquals(c, applyToArgb(null, c));
        cc.saturation.setValue(0);
        int g = applyToArgb(null, c);
        assertEquals(0x80000000 | (g & 0xFF) * 0x010101, g);
        cc.brightness.setValue(50);
        cc.setEnabled(false);
        assertEquals(c, applyToArgb(null, c));
    }

    @Test
    void worldColorMenuButtons() {
        class_310 client = new class_310(new File("."));
        ColorCorrection.openWorldColorMenu();
        press(client, "Color Correction: Off");
        assertTrue(cc.isEnabled());
        press(client, "Color Correction: On");
        assertFalse(cc.isEnabled());
        for (ValueSetting v : List.of(cc.brightness, cc.contrast, cc.saturation)) {
            press(client, v.getName() + ": 100 -");
            assertEquals(95, v.getValue());
            press(client, v.getName() + ": 95 +");
            assertEquals(100, v.getValue());
        }
        cc.contrast.setValue(200);
        ColorCorrection.openWorldColorMenu();
        press(client, "Contrast: 200 +");
        assertEquals(200, cc.contrast.getValue());
    }

    private static void press(class_310 client, String label) {
        client.field_1755.children.stream().map(w -> (class_4185) w)
                .filter(b -> b.method_25369().getString().equals(label)).findFirst().orElseThrow().method_25306();
    }

    @Test
    void drawBoxAtEntitySizeInModuleColour() {
        hit.boxColor.value(0x80FF4000);
        class_1297 e = new class_1297();
        e.method_5814(10, 64, -5);
        Set<String> corners = new HashSet<>(), want = new HashSet<>();
        Set<List<Float>> colours = new HashSet<>();
        HitboxRenderUtil.drawBox(new class_4587(), new class_4588() {
            public class_4588 method_22912(float x, float y, float z) {
                corners.add(String.format("%.3f %.3f %.3f", x, y, z));
                return this;
            }

            public class_4588 method_22915(float r, float g, float b, float a) {
                colours.add(List.of(r, g, b, a));
                return this;
            }
        }, e, 0);
        for (double x : new double[] {-.3, .3}) for (double y : new double[] {0, 1.8}) for (double z : new double[] {-.3, .3})
            want.add(String.format("%.3f %.3f %.3f", x, y, z));
        assertEquals(want, corners);
        assertEquals(Set.of(List.of(1f, 64 / 255f, 0f, 128 / 255f)), colours);
    }
}
