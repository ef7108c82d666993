/*
 * NumericValue that always reports the constant given at construction; withRange ignores both
 * ranges and returns this same instance.
 */
package com.zenmefen.game.support;

public final class FixedValue extends NumericValue {
    public final int value;

    public FixedValue(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    @Override
    public final NumericValue withRange(ValueRange valueRange, ValueRange valueRange2) {
        return this;
    }
}
