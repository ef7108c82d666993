/*
 * Number backed by its text, which is parsed again on every conversion call; equality and hash
 * come from the text.
 */
package com.zenmefen.game.support;

import java.math.BigDecimal;

public final class NumericString extends Number {
    public final String value;

    public NumericString(String value) {
        super();
        this.value = value;
    }

    @Override
    public final int intValue() {
        var text = this.value;

        int parsed;
        try {
            // Each failure falls back to a wider parse: "3000000000" fails Integer but parses as a
            // long and is cast to -1294967296, and "1.5" reaches BigDecimal and gives 1.
            int result = Integer.parseInt(text);
            return result;
        } catch (NumberFormatException nfe1) {
            try {
                parsed = (int) Long.parseLong(text);
            } catch (NumberFormatException nfe2) {
                parsed = new BigDecimal(text).intValue();
            }
        }

        return parsed;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final long longValue() {
        var text = this.value;

        long parsed;
        try {
            long result = Long.parseLong(text);
            return result;
        } catch (NumberFormatException nfe) {
            // Decimal or oversized text goes through BigDecimal.longValue, which drops fractions
            // and keeps only the low 64 bits.
            parsed = new BigDecimal(text).longValue();
        }

        return parsed;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Compares text, so "1" and "1.0" are unequal even though their numeric values match.
        return this == other ? true : (!(other instanceof NumericString) ? false : (this.value == ((NumericString)other).value || this.value.equals(((NumericString)other).value)));
    }
}
