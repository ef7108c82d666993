package com.zenmefen.game.support;

public enum ActionState {
    IDLE,
    FORM_UP,
    RETREAT,
    ENGAGE_STATIC,
    FLANK,
    SEEK_COVER,
    CAPTURE,
    BERSERK,
    DOWNED,
    REPAIR,
    SUPPRESSED,
    DISABLED,
    CRASHING,
    STUNNED,
    RECALLING,
    GROUNDED,
    DOGFIGHT,
    REFUEL,
    EXTRACTING,
    DEFEND,
    PATROL,
    FOCUS_FIRE,
    EVADE,
    SCAVENGE,
    HOLD_POST,
    KAMIKAZE,
    CARPET_BOMB;

    private static final AlloyEntries entries = Strings.toEntries(values());

    public static AlloyEntries getEntries() {
        return entries;
    }
}
