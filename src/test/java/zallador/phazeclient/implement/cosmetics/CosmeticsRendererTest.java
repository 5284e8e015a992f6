/*
 * Checks CosmeticsRenderer's cape lookup against the selection held in CosmeticsState.
 */
package zallador.phazeclient.implement.cosmetics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import net.minecraft.*;
import org.junit.jupiter.api.*;

class CosmeticsRendererTest {
    /**
     * Clearing the selection after each test keeps it from carrying into other tests.
     */
    @AfterEach
    void restore() {
        CosmeticsState.setSelected(null);
    }

    @Test
    void capeOnlyForLocalPlayerAndExistingTexture() {
        class_310 client = new class_310(new File("."));
        client.field_1724 = new class_746();
        CosmeticsState.setSelected("cape:default");
        // Only the object in client.field_1724 gets the selection back, and a separate class_742
        // gets null.
        assertEquals("cape:default", CosmeticsRenderer.capeSelectionFor(client.field_1724));
        assertNull(CosmeticsRenderer.capeSelectionFor(new class_742()));
        // A known cape id maps to phaze:textures/cosmetics/cape/default.png, while an id with no
        // texture gives null.
        assertEquals(class_2960.method_60655("phaze", "textures/cosmetics/cape/default.png"),
                CosmeticsRenderer.capeTexture("cape:default"));
        assertNull(CosmeticsRenderer.capeTexture("cape:missing"));
    }
}
