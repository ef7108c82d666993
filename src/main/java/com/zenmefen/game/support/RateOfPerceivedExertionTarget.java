/*
 * Holds one effort value from 0 to 10 as a PerformanceTarget, checked when it is built and
 * compared, hashed and printed by that value alone.
 */
package com.zenmefen.game.support;

public final class RateOfPerceivedExertionTarget extends PerformanceTarget {
    public final int rpe;

    public RateOfPerceivedExertionTarget(int i) {
        this.rpe = i;
        // Values outside 0 to 10, such as 11 or -1, throw after the field is set, so the caller
        // gets no instance.
        if (i < 0 || i >= 11) {
            // The helper always throws
            XAeadDispatcher.throwIllegalArgument("RPE value must be between 0 and 10, inclusive.");
            throw null;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RateOfPerceivedExertionTarget)) {
            return false;
        }
        // Two targets are equal exactly when their rpe values match, which is consistent with
        // hashCode.
        return this.rpe == ((RateOfPerceivedExertionTarget) obj).rpe;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.rpe);
    }

    @Override // java.lang.Object
    public final String toString() {
        return FormatUtil.appendAndClose(new StringBuilder("RateOfPerceivedExertionTarget(rpe="), this.rpe, ')');
    }
}
