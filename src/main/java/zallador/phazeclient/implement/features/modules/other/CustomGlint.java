/*
 * Holds the user settings for enchantment glint customization: the texture source for items and
 * armor, tint colors, bloom strength and per-frame bloom limits, all on one shared module
 * instance. The constructor attaches visibility predicates so that only the controls for the
 * chosen options appear. It also makes controls full width, binds the two buttons to the asset
 * scanner and manager, and hands every setting to setup in display order. Enabling, disabling and
 * Rescan each call CustomGlintManager.forceRefresh. The accessors at the end resolve the
 * linked-textures toggle, so armor queries return the item values while linking is on.
 */
package zallador.phazeclient.implement.features.modules.other;

import java.util.ArrayList;
import java.util.List;

import zallador.phazeclient.api.feature.module.Module;
import zallador.phazeclient.api.feature.module.ModuleCategory;
import zallador.phazeclient.api.feature.module.setting.Setting;
import zallador.phazeclient.api.feature.module.setting.implement.BooleanSetting;
import zallador.phazeclient.api.feature.module.setting.implement.ButtonSetting;
import zallador.phazeclient.api.feature.module.setting.implement.ColorSetting;
import zallador.phazeclient.api.feature.module.setting.implement.SectionSetting;
import zallador.phazeclient.api.feature.module.setting.implement.SelectSetting;
import zallador.phazeclient.api.feature.module.setting.implement.TextSetting;
import zallador.phazeclient.api.feature.module.setting.implement.ValueSetting;
import zallador.phazeclient.implement.customglint.CustomGlintAssetScanner;
import zallador.phazeclient.implement.customglint.CustomGlintManager;
import zallador.phazeclient.implement.customglint.GlintStyle;

/**
 * Singleton module: the constructor is private and the only instance is the static INSTANCE field,
 * reached through getInstance.
 */
public final class CustomGlint extends Module {

    /**
     * Both mode strings are the option values given to the texture-mode selects, and every mode
     * check compares against them with equals, so renaming one here changes both the offered
     * option and the test.
     */
    private static final String MODE_BUILTIN = "Built-in";
    private static final String MODE_FOLDER = "Folder";

    /**
     * Created eagerly when the class initializes, so all settings exist and are registered before
     * any caller uses getInstance.
     */
    private static final CustomGlint INSTANCE = new CustomGlint();

    public final SectionSetting texturesSection = new SectionSetting("Textures");
    /**
     * Defaults to true, and while it is true each armor accessor returns the item result and the
     * armor texture controls are hidden.
     */
    public final BooleanSetting linkedTextures = new BooleanSetting(
            "Link Item And Armor Textures",
            "Use the item glint texture settings for armor too"
    ).setValue(true);

    public final SelectSetting itemTextureMode = new SelectSetting(
            "Item Texture Source",
            "Pick a built-in glint or load one from the glint folder"
    )
            .value(MODE_BUILTIN, MODE_FOLDER)
            .selected(MODE_BUILTIN);

    /**
     * The options come from GlintStyle.displayNames and the default is the VANILLA display name,
     * so getItemBuiltInName returns a display name rather than an enum constant.
     */
    public final SelectSetting itemBuiltInTexture = new SelectSetting(
            "Item Built-in Glint",
            "Built-in item enchantment glint style"
    )
            .value(GlintStyle.displayNames())
            .selected(GlintStyle.VANILLA.getDisplayName());

    /**
     * Holds a bare file name; getItemFolderName trims it and turns null into an empty string
     * before anyone uses it.
     */
    public final TextSetting itemFolderTexture = new TextSetting(
            "Item Folder Glint",
            "PNG file name from the glint folder, without .png"
    ).setText("");

    /**
     * The constructor calls setVisible again with the same predicate, and gives the other two
     * armor texture controls stricter predicates that also check this select.
     */
    public final SelectSetting armorTextureMode = new SelectSetting(
            "Armor Texture Source",
            "Pick a built-in glint or load one from the glint folder"
    )
            .value(MODE_BUILTIN, MODE_FOLDER)
            .selected(MODE_BUILTIN)
            .visible(() -> !linkedTextures.isValue());

    public final SelectSetting armorBuiltInTexture = new SelectSetting(
            "Armor Built-in Glint",
            "Built-in armor enchantment glint style"
    )
            .value(GlintStyle.displayNames())
            .selected(GlintStyle.VANILLA.getDisplayName())
            .visible(() -> !linkedTextures.isValue());

    public final TextSetting armorFolderTexture = new TextSetting(
            "Armor Folder Glint",
            "PNG file name from the glint folder, without .png"
    ).setText("").visible(() -> !linkedTextures.isValue());

    public final ButtonSetting openFolder = new ButtonSetting(
            "Open Glint Folder",
            "Open the folder where Custom Glint reads PNG files"
    ).setButtonName("Open");

    public final ButtonSetting rescanFolder = new ButtonSetting(
            "Rescan Glints",
            "Rescan the glint folder and re-apply textures"
    ).setButtonName("Rescan");

    public final SectionSetting colorsSection = new SectionSetting("Colors");
    public final BooleanSetting itemColorEnabled = new BooleanSetting(
            "Tint Item Glint",
            "Apply a custom tint to the item enchantment glint"
    ).setValue(false);

    /**
     * Shown only while itemColorEnabled is on; the value stays stored when the toggle is off.
     */
    public final ColorSetting itemColor = new ColorSetting(
            "Item Glint Color",
            "Tint color for the item enchantment glint"
    ).value(0xFFFFFFFF).visible(itemColorEnabled::isValue).popupRow();

    public final BooleanSetting armorColorEnabled = new BooleanSetting(
            "Tint Armor Glint",
            "Apply a custom tint to the armor enchantment glint"
    ).setValue(false);

    public final ColorSetting armorColor = new ColorSetting(
            "Armor Glint Color",
            "Tint color for the armor enchantment glint"
    ).value(0xFFFFFFFF).visible(armorColorEnabled::isValue).popupRow();

    public final SectionSetting bloomSection = new SectionSetting("Bloom");
    public final BooleanSetting itemBloomEnabled = new BooleanSetting(
            "Bloom On Items",
            "Add bloom to item enchantment glint pixels"
    ).setValue(false);
    public final BooleanSetting armorBloomEnabled = new BooleanSetting(
            "Bloom On Armor",
            "Add bloom to armor enchantment glint pixels"
    ).setValue(false);
    /**
     * Intensity accepts 0 to 300 in steps of 1 and defaults to 117; spread accepts 1 to 100 and
     * quality 1 to 4, the number of additive blur samples.
     */
    public final ValueSetting bloomIntensity = new ValueSetting(
            "Bloom Intensity",
            "How bright the enchantment glint bloom is"
    ).range(0, 300).step(1).setValue(117);
    public final ValueSetting bloomSpread = new ValueSetting(
            "Bloom Spread",
            "How far the enchantment glint bloom spreads"
    ).range(1, 100).step(1).setValue(13);
    public final ValueSetting bloomQuality = new ValueSetting(
            "Bloom Quality",
            "How many additive blur samples the enchantment glint bloom uses"
    ).range(1, 4).step(1).setValue(3);
    /**
     * Dropped items have their own intensity and spread, separate from bloomIntensity and
     * bloomSpread; intensity defaults to 0 and spread to 1.
     */
    public final ValueSetting droppedItemBloomIntensity = new ValueSetting(
            "Dropped Item Bloom Intensity",
            "How bright bloom is on dropped item glint"
    ).range(0, 300).step(1).setValue(0);
    public final ValueSetting droppedItemBloomSpread = new ValueSetting(
            "Dropped Item Bloom Spread",
            "How far bloom spreads on dropped item glint"
    ).range(1, 100).step(1).setValue(1);

    public final SectionSetting performanceSection = new SectionSetting("Performance");
    /**
     * Accepts 2 to 8 and defaults to 6; per its description a lower divisor gives sharper but more
     * expensive bloom.
     */
    public final ValueSetting bloomResolutionDivisor = new ValueSetting(
            "Bloom Resolution Divisor",
            "Lower values are sharper but more expensive"
    ).range(2, 8).step(1).setValue(6);
    /**
     * Off by default; the overflow toggle and the player cap below are visible only while this is
     * on.
     */
    public final BooleanSetting armorBloomLimitEnabled = new BooleanSetting(
            "Limit Armor Bloom",
            "Cap how many armor renders can use full bloom each frame"
    ).setValue(false);
    public final BooleanSetting armorBloomLimitLowQualityOverflow = new BooleanSetting(
            "Low Quality Past Armor Limit",
            "Armor above the limit still blooms, but at reduced quality"
    ).setValue(true).visible(armorBloomLimitEnabled::isValue);
    /**
     * Per-frame cap on full-quality armor bloom renders, 1 to 64, default 16.
     */
    public final ValueSetting maxArmorBloomPlayers = new ValueSetting(
            "Max Armor Bloom Players",
            "Maximum number of player armor renders that use full bloom each frame"
    ).range(1, 64).step(1).setValue(16).visible(armorBloomLimitEnabled::isValue);
    public final BooleanSetting armorBloomQualityOverrideEnabled = new BooleanSetting(
            "Armor Quality Override",
            "Force armor bloom to use its own quality level"
    ).setValue(false);
    /**
     * Accepts 1 to 4 like bloomQuality and defaults to 2; it is visible only while
     * armorBloomQualityOverrideEnabled is on.
     */
    public final ValueSetting armorBloomQualityOverride = new ValueSetting(
            "Armor Bloom Quality",
            "Bloom quality used when armor override is enabled"
    ).range(1, 4).step(1).setValue(2).visible(armorBloomQualityOverrideEnabled::isValue);
    public final BooleanSetting droppedItemBloomLimitEnabled = new BooleanSetting(
            "Limit Dropped Item Bloom",
            "Cap how many dropped item renders can use full bloom each frame"
    ).setValue(false);
    public final BooleanSetting droppedItemBloomLimitLowQualityOverflow = new BooleanSetting(
            "Low Quality Past Dropped Limit",
            "Dropped items above the limit still bloom, but at reduced quality"
    ).setValue(true).visible(droppedItemBloomLimitEnabled::isValue);
    /**
     * Per-frame cap on full-quality dropped item bloom renders, 1 to 256, default 48, visible only
     * while the dropped item limit is on.
     */
    public final ValueSetting maxDroppedItemBloomItems = new ValueSetting(
            "Max Dropped Item Bloom",
            "Maximum number of dropped item renders that use full bloom each frame"
    ).range(1, 256).step(1).setValue(48).visible(droppedItemBloomLimitEnabled::isValue);
    public final BooleanSetting droppedItemBloomQualityOverrideEnabled = new BooleanSetting(
            "Dropped Item Quality Override",
            "Force dropped item bloom to use its own quality level"
    ).setValue(false);
    public final ValueSetting droppedItemBloomQualityOverride = new ValueSetting(
            "Dropped Item Bloom Quality",
            "Bloom quality used when dropped item override is enabled"
    ).range(1, 4).step(1).setValue(2).visible(droppedItemBloomQualityOverrideEnabled::isValue);

    /**
     * Registers the module under the id custom_glint with display name Custom Glint in the OTHER
     * category, then finishes configuring the settings declared above.
     */
    private CustomGlint() {
        super("custom_glint", "Custom Glint", ModuleCategory.OTHER);

        // Armor controls need linking off, and each texture control also needs its mode, so for
        // example with linking off and armor mode Folder only armorFolderTexture is shown beside
        // the mode select.
        armorTextureMode.setVisible(() -> !linkedTextures.isValue());
        armorBuiltInTexture.setVisible(() -> !linkedTextures.isValue() && MODE_BUILTIN.equals(armorTextureMode.getSelected()));
        armorFolderTexture.setVisible(() -> !linkedTextures.isValue() && MODE_FOLDER.equals(armorTextureMode.getSelected()));
        itemBuiltInTexture.setVisible(() -> MODE_BUILTIN.equals(itemTextureMode.getSelected()));
        itemFolderTexture.setVisible(() -> MODE_FOLDER.equals(itemTextureMode.getSelected()));

        // Every setting except texturesSection, colorsSection and bloomSection is marked full
        // width.
        itemTextureMode.setFullWidth(true);
        itemBuiltInTexture.setFullWidth(true);
        itemFolderTexture.setFullWidth(true);
        armorTextureMode.setFullWidth(true);
        armorBuiltInTexture.setFullWidth(true);
        armorFolderTexture.setFullWidth(true);
        linkedTextures.setFullWidth(true);
        openFolder.setFullWidth(true);
        rescanFolder.setFullWidth(true);
        itemColorEnabled.setFullWidth(true);
        itemColor.setFullWidth(true);
        armorColorEnabled.setFullWidth(true);
        armorColor.setFullWidth(true);
        itemBloomEnabled.setFullWidth(true);
        armorBloomEnabled.setFullWidth(true);
        bloomIntensity.setFullWidth(true);
        bloomSpread.setFullWidth(true);
        bloomQuality.setFullWidth(true);
        droppedItemBloomIntensity.setFullWidth(true);
        droppedItemBloomSpread.setFullWidth(true);
        performanceSection.setFullWidth(true);
        bloomResolutionDivisor.setFullWidth(true);
        armorBloomLimitEnabled.setFullWidth(true);
        armorBloomLimitLowQualityOverflow.setFullWidth(true);
        maxArmorBloomPlayers.setFullWidth(true);
        armorBloomQualityOverrideEnabled.setFullWidth(true);
        armorBloomQualityOverride.setFullWidth(true);
        droppedItemBloomLimitEnabled.setFullWidth(true);
        droppedItemBloomLimitLowQualityOverflow.setFullWidth(true);
        maxDroppedItemBloomItems.setFullWidth(true);
        droppedItemBloomQualityOverrideEnabled.setFullWidth(true);
        droppedItemBloomQualityOverride.setFullWidth(true);

        // The button runs openGlintFolder directly through a method reference.
        openFolder.setRunnable(CustomGlintAssetScanner::openGlintFolder);
        // Runs the scan first and then forces the manager to refresh, the order named in the
        // button's description of rescanning and re-applying textures.
        rescanFolder.setRunnable(() -> {
            CustomGlintAssetScanner.scanNow();
            CustomGlintManager.forceRefresh();
        });

        // Each setting is added exactly once, with every section placed just before the controls
        // that belong to it.
        List<Setting> settings = new ArrayList<>();
        settings.add(texturesSection);
        settings.add(linkedTextures);
        settings.add(itemTextureMode);
        settings.add(itemBuiltInTexture);
        settings.add(itemFolderTexture);
        settings.add(armorTextureMode);
        settings.add(armorBuiltInTexture);
        settings.add(armorFolderTexture);
        settings.add(openFolder);
        settings.add(rescanFolder);
        settings.add(colorsSection);
        settings.add(itemColorEnabled);
        settings.add(itemColor);
        settings.add(armorColorEnabled);
        settings.add(armorColor);
        settings.add(bloomSection);
        settings.add(itemBloomEnabled);
        settings.add(armorBloomEnabled);
        settings.add(bloomIntensity);
        settings.add(bloomSpread);
        settings.add(bloomQuality);
        settings.add(droppedItemBloomIntensity);
        settings.add(droppedItemBloomSpread);
        settings.add(performanceSection);
        settings.add(bloomResolutionDivisor);
        settings.add(armorBloomLimitEnabled);
        settings.add(armorBloomLimitLowQualityOverflow);
        settings.add(maxArmorBloomPlayers);
        settings.add(armorBloomQualityOverrideEnabled);
        settings.add(armorBloomQualityOverride);
        settings.add(droppedItemBloomLimitEnabled);
        settings.add(droppedItemBloomLimitLowQualityOverflow);
        settings.add(maxDroppedItemBloomItems);
        settings.add(droppedItemBloomQualityOverrideEnabled);
        settings.add(droppedItemBloomQualityOverride);
        // Passing an empty array to toArray lets it allocate a Setting array sized to the list.
        setup(settings.toArray(new Setting[0]));
    }

    /**
     * Returns the single eagerly built instance, so all callers read and change the same settings.
     */
    public static CustomGlint getInstance() {
        return INSTANCE;
    }

    /**
     * Both activating and deactivating force a refresh, so glints are re-applied whenever the
     * module is switched either way.
     */
    @Override
    public void activate() {
        CustomGlintManager.forceRefresh();
    }

    @Override
    public void deactivate() {
        CustomGlintManager.forceRefresh();
    }

    @Override
    public String getDescription() {
        return "Custom enchantment glint textures, tinting, folder loading, and bloom";
    }

    @Override
    public String getIcon() {
        return "custom_glint.png";
    }

    @Override
    public float getIconSize() {
        return 20.0f;
    }

    /**
     * True only when the item source select holds the Folder value; any other value counts as
     * built-in.
     */
    public boolean useFolderForItems() {
        return MODE_FOLDER.equals(itemTextureMode.getSelected());
    }

    /**
     * With linking on this follows the item mode and ignores armorTextureMode. For example, linked
     * with item mode Folder and armor mode Built-in, it returns true.
     */
    public boolean useFolderForArmor() {
        return linkedTextures.isValue()
                ? useFolderForItems()
                : MODE_FOLDER.equals(armorTextureMode.getSelected());
    }

    public String getItemBuiltInName() {
        return itemBuiltInTexture.getSelected();
    }

    /**
     * With linking on this returns the item built-in name, even though armorBuiltInTexture may
     * hold a different choice.
     */
    public String getArmorBuiltInName() {
        return linkedTextures.isValue() ? getItemBuiltInName() : armorBuiltInTexture.getSelected();
    }

    /**
     * A null text becomes an empty string and other text is trimmed, so "  stars " becomes
     * "stars"; callers can then test for an empty name to mean nothing was entered.
     */
    public String getItemFolderName() {
        return itemFolderTexture.getText() == null ? "" : itemFolderTexture.getText().trim();
    }

    /**
     * With linking on this delegates to getItemFolderName; otherwise it applies the same
     * null-to-empty and trim rule to the armor text.
     */
    public String getArmorFolderName() {
        return linkedTextures.isValue()
                ? getItemFolderName()
                : (armorFolderTexture.getText() == null ? "" : armorFolderTexture.getText().trim());
    }
}
