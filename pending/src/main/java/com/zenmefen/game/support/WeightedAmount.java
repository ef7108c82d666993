/*
 * Holds a weight amount with its unit. Comparison and equality convert to grams through the unit's
 * factor when the units differ, so amounts in different units can be equal. byUnit maps each
 * WeightUnit, in values() order, to a zero amount.
 */
package com.zenmefen.game.support;

import java.util.LinkedHashMap;

public final class WeightedAmount implements Comparable<WeightedAmount> {

    public final double amount;
    public final WeightUnit unit;

    public WeightedAmount(double amount, WeightUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public double inGrams() {
        return unit.getFactor() * amount;
    }

    @Override
    public int compareTo(WeightedAmount other) {
        // Same-unit pairs compare raw amounts and skip the conversion.
        if (this.unit == other.unit) {
            return Double.compare(this.amount, other.amount);
        }
        return Double.compare(this.inGrams(), other.inGrams());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WeightedAmount)) return false;
        WeightedAmount other = (WeightedAmount) obj;
        // For example, 1.0 in a unit of factor 1000 equals 1000.0 in a unit of factor 1, since
        // both are 1000 grams.
        if (this.unit == other.unit) {
            return this.amount == other.amount;
        }
        return this.inGrams() == other.inGrams();
    }

    @Override
    public int hashCode() {
        // Hashing the gram value gives amounts that are equal across units the same hash.
        return Double.hashCode(inGrams());
    }

    @Override
    public String toString() {
        return amount + " " + unit.getLabel();
    }

    public static final WeightedAmountCompanion Companion = new WeightedAmountCompanion();

    /** Zero amount for each unit, keyed by the unit itself. */
    public static final LinkedHashMap<WeightUnit, WeightedAmount> byUnit;

    static {
        WeightUnit[] units = WeightUnit.values();
        int capacity = HashSizing.capacity(units.length);
        // The capacity is never below 16, whatever HashSizing returns for the unit count.
        LinkedHashMap<WeightUnit, WeightedAmount> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (WeightUnit unit : units) {
            map.put(unit, new WeightedAmount(0.0, unit));
        }
        byUnit = map;
    }
}
