/*
 * Immutable pair of minimum and maximum cadence that forms one kind of performance target and is
 * compared by value.
 */
package com.zenmefen.game.support;

public final class CadenceTarget extends PerformanceTarget {
    public final double maxCadence;
    public final double minCadence;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CadenceTarget)) {
            return false;
        }
        CadenceTarget cadenceTarget = (CadenceTarget) obj;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, in line with
        // Double.hashCode below.
        return Double.compare(this.minCadence, cadenceTarget.minCadence) == 0 && Double.compare(this.maxCadence, cadenceTarget.maxCadence) == 0;
    }

    @Override
    public int hashCode() {
        // For example, if minCadence hashes to 2 and maxCadence to 5, the result is 2*31+5=67.
        return Double.hashCode(this.maxCadence) + (Double.hashCode(this.minCadence) * 31);
    }

    @Override
    public String toString() {
        return "CadenceTarget(minCadence=" + this.minCadence + ", maxCadence=" + this.maxCadence + ")";
    }

    /**
     * Stores both bounds as given; nothing checks that the minimum is at most the maximum.
     */
    public CadenceTarget(double d, double d2) {
        this.minCadence = d;
        this.maxCadence = d2;
    }
}
