/*
 * Shifts a TripleInterpolator in time by a fixed offset. Times before the offset return one of the
 * given series without calling the delegate. Later times are passed on minus the offset, and pack
 * adds the offset to the delegate's result. Equality and hashing use both the offset and the
 * delegate.
 */
package com.zenmefen.game.support;

public final class OffsetWrapper implements TripleInterpolator {

    public final TripleInterpolator delegate;
    public final long offset;

    public OffsetWrapper(TripleInterpolator delegate, long offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public ValueSeries fromPacked(long time, ValueSeries first, ValueSeries second, ValueSeries third) {

        // Example: with offset 100, time 250 reaches the delegate as 150, while time 50 returns
        // the third series here.
        if (time < this.offset) {
            return third;
        }
        return this.delegate.fromPacked(time - this.offset, first, second, third);
    }

    @Override
    public boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public long pack(final ValueSeries valueSeries, final ValueSeries valueSeries2, final ValueSeries valueSeries3) {
        return this.delegate.pack(valueSeries, valueSeries2, valueSeries3) + this.offset;
    }

    @Override
    public boolean equals(Object other) {
        if ((other instanceof OffsetWrapper)) {

            OffsetWrapper offsetWrapper = (OffsetWrapper) other;
            long otherOffset = offsetWrapper.offset;
            long thisOffset = offset;

            return (otherOffset == thisOffset)
                    && ObjectEquality.areEqual(offsetWrapper.delegate, delegate);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the offset hash with the delegate hash times 31, matching equals, which
        // compares both.
        return Long.hashCode(offset) + 31 * delegate.hashCode();
    }

    @Override
    public ValueSeries resolve(long time, ValueSeries valueSeries, ValueSeries valueSeries2, ValueSeries valueSeries3) {

        long ofs = this.offset;
        // Before the offset, resolve returns the first series, whereas fromPacked returns the
        // third.
        if (time < ofs) {
            return valueSeries;
        }
        return this.delegate.resolve(time - ofs, valueSeries, valueSeries2, valueSeries3);
    }
}
