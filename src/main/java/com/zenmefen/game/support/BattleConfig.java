package com.zenmefen.game.support;

/**
 * The rules a match starts with. The copies follow data-class copy: a bit of {@code mask} that
 * is clear takes the given value (bit 4 standardRules, bit 5 submitStatus), a set bit keeps the
 * old one.
 */
public final class BattleConfig {
    public final boolean standardRules;
    public final boolean submitStatus;

    public BattleConfig() {
        this(true, true);
    }

    public BattleConfig(boolean standardRules, boolean submitStatus) {
        this.standardRules = standardRules;
        this.submitStatus = submitStatus;
    }

    public static BattleConfig copy(BattleConfig config, boolean standardRules, int mask) {
        return new BattleConfig((mask & 16) == 0 ? standardRules : config.standardRules, config.submitStatus);
    }

    public static BattleConfig withOption(BattleConfig config, boolean submitStatus, int mask) {
        return new BattleConfig(config.standardRules, (mask & 32) == 0 ? submitStatus : config.submitStatus);
    }
}
