package com.zenmefen.game.support;

/**
 * Always holds Magnitude.ZERO.
 */
public final class ZeroValue extends BaseValue {

    public final Magnitude doubleValue;

    public ZeroValue() {
        super(ValueTypes.DEFAULT, 2, null);
        this.doubleValue = Magnitude.ZERO;
    }

    /**
     * Compares magnitudes by reference. Because every instance holds ZERO, all ZeroValue instances
     * are equal and hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof ZeroValue) && this.doubleValue == ((ZeroValue) other).doubleValue;
    }

    @Override
    public final int hashCode() {
        return this.doubleValue.hashCode();
    }
}
