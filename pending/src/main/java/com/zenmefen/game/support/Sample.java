/*
 * Immutable pair of an Instant and a power amount that is checked at construction, with
 * value-based equality, hash and text.
 */
package com.zenmefen.game.support;

import java.time.Instant;
import java.util.LinkedHashMap;

public final class Sample {
    public final Instant time;

    public final WeightedAmount power;

    public Sample(Instant instant, WeightedAmount weightedAmount) {
        this.time = instant;
        this.power = weightedAmount;
        LinkedHashMap linkedHashMap = WeightedAmount.byUnit;
        // Looks up the entry registered in WeightedAmount.byUnit for the amount's unit and passes
        // it, with the amount, to ParcelWriter.check under the name "power".
        ParcelWriter.check(weightedAmount, (WeightedAmount) MapAccess.lookup(weightedAmount.unit, linkedHashMap), "power");
        // The amount is then checked against PowerRecord2.MAX_POWER, and both checks run before
        // the constructor returns.
        ParcelWriter.checkLimit(weightedAmount, PowerRecord2.MAX_POWER, "power");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Sample)) {
            return false;
        }
        Sample sample = (Sample) other;
        return this.time.equals(sample.time) && this.power.equals(sample.power);
    }

    @Override
    public final int hashCode() {
        // 31 times the time hash plus the power hash, consistent with equals; a null field would
        // throw here and in equals.
        return this.power.hashCode() + (this.time.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Sample(time=" + this.time + ", power=" + this.power + ")";
    }
}
