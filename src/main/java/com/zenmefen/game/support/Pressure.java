/*
 * Value type for a pressure in mmHg. Ordering and equality both use Double.compare, so NaN equals
 * NaN and 0.0 differs from -0.0, which agrees with Double.hashCode. toString appends the unit.
 */
package com.zenmefen.game.support;

public final class Pressure implements Comparable {
    public static final EmptyHolderTwo Companion = new EmptyHolderTwo();
    public final double mmHg;

    public Pressure(double value) {
        this.mmHg = value;
    }

    @Override
    public int compareTo(Object other) {
        Pressure pressure = (Pressure)other;
        return Double.compare(this.mmHg, pressure.mmHg);
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof Pressure)) {
            return false;
        }

        return Double.compare(this.mmHg, ((Pressure)other).mmHg) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.mmHg);
    }

    @Override
    public String toString() {
        return this.mmHg + " mmHg";
    }
}
