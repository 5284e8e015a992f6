package zallador.phazeclient.implement.features.modules.other;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zallador.phazeclient.api.feature.module.Module;
import zallador.phazeclient.api.feature.module.ModuleCategory;

class CustomGlintTest {
    private final CustomGlint g = CustomGlint.getInstance();
    private final String armor = g.armorBuiltInTexture.getSelected();

    @AfterEach
    void restore() {
        g.linkedTextures.setValue(true);
        g.itemTextureMode.selected("Built-in");
        g.armorTextureMode.selected("Built-in");
        g.armorBuiltInTexture.selected(armor);
        g.itemFolderTexture.setText("");
        g.armorFolderTexture.setText("");
    }

    @Test
    void pickerVisibility() {
        for (String s : new String[] {"Built-in", "Folder", "Other"}) {
            boolean b = s.equals("Built-in"), f = s.equals("Folder");
            g.itemTextureMode.selected(s);
            g.armorTextureMode.selected(s);
            g.linkedTextures.setValue(true);
            assertFalse(g.armorTextureMode.isVisible() || g.armorBuiltInTexture.isVisible()
                    || g.armorFolderTexture.isVisible());
            g.linkedTextures.setValue(false);
            assertTrue(g.armorTextureMode.isVisible());
            assertEquals(b, g.itemBuiltInTexture.isVisible());
            assertEquals(f, g.itemFolderTexture.isVisible());
            assertEquals(b, g.armorBuiltInTexture.isVisible());
            assertEquals(f, g.armorFolderTexture.isVisible());
        }
    }

    @Test
    void linkedGetters() {
        g.itemTextureMode.selected("Folder");
        g.armorBuiltInTexture.selected("B");
        g.itemFolderTexture.setText(" gold ");
        g.armorFolderTexture.setText(" red  ");
        assertTrue(g.useFolderForArmor());
        assertEquals(g.getItemBuiltInName(), g.getArmorBuiltInName());
        assertEquals("gold", g.getArmorFolderName());
        g.linkedTextures.setValue(false);
        assertFalse(g.useFolderForArmor());
        assertEquals("B", g.getArmorBuiltInName());
        assertEquals("red", g.getArmorFolderName());
        g.itemFolderTexture.setText(null);
        g.armorFolderTexture.setText(null);
        assertEquals("", g.getItemFolderName());
        assertEquals("", g.getArmorFolderName());
    }

    @Test
    void hooksOncePerChange() {
        int[] calls = new int[2];
        Module m = new Module("t", "T", ModuleCategory.OTHER) {
            @Override public void activate() { calls[0]++; }
            @Override public void deactivate() { calls[1]++; }
        };
        m.setEnabled(false);
        m.setEnabled(true);
        m.setEnabled(true);
        assertTrue(m.isEnabled());
        assertArrayEquals(new int[] {1, 0}, calls);
        m.setEnabled(false);
        m.setEnabled(false);
        assertFalse(m.isEnabled());
        assertArrayEquals(new int[] {1, 1}, calls);
    }
}
