/*
 * Lists the results a plan can end with, each mapped to an uppercase display label. Three of them,
 * FORFEIT, DIED_COLD and IDLE, count as plan failures.
 */
package com.zenmefen.game.support;

public enum PlanOutcome {
    FORFEIT,
    MISSING,
    DIED_COLD,
    TRADED_NOTHING,
    TRADED,
    IDLE,
    SURVIVED,
    CARRIED;

    /**
     * Built once from values(), so getEntries returns the same instance every time.
     */
    private static final AlloyEntries<PlanOutcome> $ENTRIES = ObjectEquality.entriesOf(values());

    public static AlloyEntries<PlanOutcome> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return switch (this) {
            case FORFEIT -> "FORFEIT";
            // MISSING is the one constant whose label differs from its name.
            case MISSING -> "NEVER FIELDED";
            case DIED_COLD -> "DIED COLD";
            case TRADED_NOTHING -> "TRADED NOTHING";
            case TRADED -> "TRADED";
            case IDLE -> "IDLE";
            case SURVIVED -> "SURVIVED";
            case CARRIED -> "CARRIED";
            default -> {
                Checks.noBranch();
                yield null;
            }
        };
    }

    public final boolean isPlanFailure() {
        return this == FORFEIT || this == DIED_COLD || this == IDLE;
    }
}
