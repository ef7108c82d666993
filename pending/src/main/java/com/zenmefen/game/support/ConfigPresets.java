/*
 * Builds a set of PresetConfig objects once, when the class loads, and publishes three of them as
 * public static fields. Each preset gets its own fresh PresetBuilder, configured through a series
 * of setters. Each builder has locked set to true as its last step before it is handed to the
 * PresetConfig constructor, and no builder is reused for a second preset.
 */
package com.zenmefen.game.support;

public abstract class ConfigPresets {
    public static final ConfigPresetsCompanion Companion = new ConfigPresetsCompanion();
    public static final PresetConfig PLAIN_CONFIG;
    public static final PresetConfig STRICT_CONFIG;
    public static final PresetConfig BASIC_CONFIG;

    static {
        PresetBuilder builder = new PresetBuilder();
        // The same NoCommand instance serves as the rule for several presets, and defaultSource is
        // likewise shared by later builders.
        NoCommand noCommand = NoCommand.INSTANCE;
        builder.setRule(noCommand);
        builder.locked = true;
        new PresetConfig(builder);

        PresetBuilder builder1 = new PresetBuilder();
        builder1.useDefaults();
        builder1.locked = true;
        new PresetConfig(builder1);

        PresetBuilder builder2 = new PresetBuilder();
        builder2.useDefaults();
        builder2.setRule(noCommand);
        builder2.locked = true;
        new PresetConfig(builder2);

        PresetBuilder builder3 = new PresetBuilder();
        builder3.useDefaults();
        builder3.setRule(noCommand);
        builder3.enableStrict();
        builder3.locked = true;
        new PresetConfig(builder3);

        PresetBuilder builder4 = new PresetBuilder();
        builder4.setRule(noCommand);
        ConfigSource defaultSource = ConfigSource.DEFAULT;
        builder4.setSource(defaultSource);
        SynthesisMode onlyNonSynthesized = SynthesisMode.ONLY_NON_SYNTHESIZED;
        builder4.setSynthesis(onlyNonSynthesized);
        builder4.locked = true;
        new PresetConfig(builder4);

        PresetBuilder builder5 = new PresetBuilder();
        builder5.useDefaults();
        builder5.setRule(noCommand);
        builder5.setSource(defaultSource);
        builder5.enableSpecial();
        builder5.setSynthesis(SynthesisMode.NONE);
        builder5.disableCache();
        builder5.enableCaching();
        builder5.enableStrict();
        builder5.enableVerify();
        builder5.locked = true;
        new PresetConfig(builder5);

        PresetBuilder builder6 = new PresetBuilder();
        builder6.setRule(ConfigRule.LENIENT);
        builder6.locked = true;
        // PLAIN_CONFIG sets only the rule, ConfigRule.LENIENT, and leaves every other builder
        // setting as the builder starts it.
        PLAIN_CONFIG = new PresetConfig(builder6);

        PresetBuilder builder7 = new PresetBuilder();
        builder7.setRule(ConfigRule.STRICT);
        builder7.locked = true;
        new PresetConfig(builder7);

        PresetBuilder builder8 = new PresetBuilder();
        builder8.setSource(defaultSource);
        builder8.setSynthesis(onlyNonSynthesized);
        builder8.locked = true;
        // STRICT_CONFIG sets the source and synthesis mode but no rule; ConfigRule.STRICT is set
        // in the builders for BASIC_CONFIG and builder10 instead.
        STRICT_CONFIG = new PresetConfig(builder8);

        PresetBuilder builder9 = new PresetBuilder();
        builder9.enableLegacy();
        builder9.setSource(ConfigSource.ALTERNATE);
        builder9.setRule(ConfigRule.STRICT);
        builder9.locked = true;
        // BASIC_CONFIG enables the legacy option before choosing the ALTERNATE source and the
        // STRICT rule.
        BASIC_CONFIG = new PresetConfig(builder9);

        PresetBuilder builder10 = new PresetBuilder();
        builder10.useAlternate();
        builder10.setRule(ConfigRule.STRICT);
        builder10.locked = true;
        new PresetConfig(builder10);
    }
}
