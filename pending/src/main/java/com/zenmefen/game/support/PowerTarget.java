/*
 * Pairs a minimum and a maximum WeightedAmount in an immutable value type: equals compares both
 * fields, hashCode combines them, and toString prints both.
 */
package com.zenmefen.game.support;

public final class PowerTarget extends TargetBase {
    public final WeightedAmount maxPower;
    public final WeightedAmount minPower;

    public PowerTarget(WeightedAmount minPower, WeightedAmount maxPower) {
        this.minPower = minPower;
        this.maxPower = maxPower;
    }

    /**
     * The same instance returns true at once; otherwise the other object must be a PowerTarget
     * whose minPower and maxPower both compare equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PowerTarget) {
                object = (PowerTarget)object;
                if (!this.minPower.equals(((PowerTarget)object).minPower) || !this.maxPower.equals(((PowerTarget)object).maxPower)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Computed as 31 * minPower hash + maxPower hash; for example, hashes 2 and 5 give 67.
     */
    @Override
    public final int hashCode() {
        int n = this.minPower.hashCode();
        return this.maxPower.hashCode() + (n *= 31);
    }

    @Override
    public final String toString() {
        return "PowerTarget(minPower=" + this.minPower + ", maxPower=" + this.maxPower + ")";
    }
}
