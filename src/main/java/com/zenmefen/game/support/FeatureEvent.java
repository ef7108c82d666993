package com.zenmefen.game.support;

/** The match's feature events: a boost given to one active player. */
public enum FeatureEvent {
    IRON_VEIL,
    GHOST_STEP,
    AFTERBURNER,
    SWARM,
    TREMOR;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
