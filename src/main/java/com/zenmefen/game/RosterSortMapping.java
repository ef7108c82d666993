/*
 * Maps each RosterActivity.SortMode constant, by ordinal, to a case number from 1 to 4, for use by
 * a switch over the sort mode.
 */
package com.zenmefen.game;

// Switch table for RosterActivity.SortMode
public abstract class RosterSortMapping {

    public static final int[] $SwitchMap$com$skirmish$game$RosterActivity$SortMode;

    static {
        // Sized to the enum's constant count; any constant not set below keeps the default 0.
        int[] mapping = new int[RosterActivity.SortMode.values().length];
        // Each entry is set in its own try block, so a constant absent at run time leaves its slot
        // at 0 rather than stopping class initialization.
        try {
            mapping[RosterActivity.SortMode.TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RosterActivity.SortMode.POWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RosterActivity.SortMode.NEWEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RosterActivity.SortMode.RARITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$skirmish$game$RosterActivity$SortMode = mapping;
    }
}
