/*
 * Keeps three percentage settings for world colour in a singleton module and offers a screen to
 * edit them. openWorldColorMenu opens WorldColorScreen, whose init walks the module's settings
 * list to lay out one row of buttons per value setting. Each button runs its action and then has
 * the screen rebuilt, and step holds every value between its setting's minimum and maximum.
 */
package zallador.phazeclient.implement.features.modules.other;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import zallador.phazeclient.api.feature.module.Module;
import zallador.phazeclient.api.feature.module.ModuleCategory;
import zallador.phazeclient.api.feature.module.setting.Setting;
import zallador.phazeclient.api.feature.module.setting.implement.ValueSetting;

/**
 * World colour correction: brightness, contrast and saturation in percent, 100 leaving the
 * colour as it is.
 */
public final class ColorCorrection extends Module {
    private static final ColorCorrection INSTANCE = new ColorCorrection();

    /**
     * Each value runs from 0 to 200 in steps of 5 and starts at 100, so one press moves it by 5
     * percent.
     */
    public final ValueSetting brightness = new ValueSetting("Brightness", "World brightness in percent")
            .range(0, 200).step(5).setValue(100);
    public final ValueSetting contrast = new ValueSetting("Contrast", "World contrast in percent")
            .range(0, 200).step(5).setValue(100);
    public final ValueSetting saturation = new ValueSetting("Saturation", "World saturation in percent")
            .range(0, 200).step(5).setValue(100);

    private ColorCorrection() {
        super("color_correction", "Color Correction", ModuleCategory.OTHER);
        setup(brightness, contrast, saturation);
    }

    public static ColorCorrection getInstance() {
        return INSTANCE;
    }

    public static void openWorldColorMenu() {
        class_310 client = class_310.method_1551();
        // When there is no client instance, nothing opens.
        if (client != null) client.method_1507(new WorldColorScreen());
    }

    /**
     * One button turns the module on and off; each value setting gets a pair that steps it down
     * and up. Every press builds the widgets again so the labels show the current values.
     */
    private static final class WorldColorScreen extends class_437 {
        private WorldColorScreen() {
            super(class_2561.method_43470("World Color"));
        }

        @Override
        protected void init() {
            ColorCorrection module = getInstance();
            // Centres a 200-wide column: on a 400-wide screen x is 200 - 100 = 100.
            int x = field_22789 / 2 - 100;
            addButton("Color Correction: " + (module.isEnabled() ? "On" : "Off"), x, 40, 200,
                    () -> module.setEnabled(!module.isEnabled()));
            // Rows start below the toggle at 40 and sit 24 apart, a 20-high button plus a 4-pixel
            // gap.
            int y = 64;
            for (Setting setting : module.getSettings()) {
                // Only value settings get a row, and any other kind in the list is skipped without
                // taking space.
                if (!(setting instanceof ValueSetting value)) continue;
                String label = value.getName() + ": " + value.getInt();
                addButton(label + " -", x, y, 98, () -> step(value, -value.getStep()));
                // Two 98-wide buttons with a 4-pixel gap fill the same 200 width as the toggle.
                addButton(label + " +", x + 102, y, 98, () -> step(value, value.getStep()));
                y += 24;
            }
        }

        /**
         * The menu keeps each value within its setting's range.
         */
        private static void step(ValueSetting value, float delta) {
            // Example: a value at 200 stepped by +5 gives 205, held to the maximum 200; a value at
            // 0 stepped by -5 stays at 0.
            value.setValue(Math.max(value.getMin(), Math.min(value.getMax(), value.getValue() + delta)));
        }

        private void addButton(String label, int x, int y, int width, Runnable action) {
            method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> {
                // The action runs before method_41843, so the rebuilt labels already show the new
                // value.
                action.run();
                method_41843();
            }).method_46434(x, y, width, 20).method_46431());
        }
    }
}
