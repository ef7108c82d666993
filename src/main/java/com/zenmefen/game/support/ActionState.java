/*
 * Lists the behaviour states a unit can be in. getEntries exposes them as an EnumEntries list
 * built once from values(), in declaration order.
 */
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
    CARPET_BOMB,
    // The behaviours of the AI's squad roles.
    ENGAGE_SMART,
    RETURN_TO_STATION,
    ENGAGE_ESCORT,
    DUMMY_ARM_CYCLE,
    DUMMY_RETREAT,
    HAMMER_FALLING,
    PATROL_ENVELOPE;

    /**
     * Built once at class initialisation from values(), so its order follows the declaration order
     * above.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
