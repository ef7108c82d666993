/*
 * Record holding one float. assign copies another record's value, which must be a
 * FloatStateRecord, and create makes a new record for the given long that carries the current
 * value.
 */
package com.zenmefen.game.support;

public final class FloatStateRecord extends StateRecord {
    public float value;

    public FloatStateRecord(long j, float f) {
        super(j);
        this.value = f;
    }

    @Override
    public final void assign(StateRecord other) {
        other.getClass();
        this.value = ((FloatStateRecord) other).value;
    }

    @Override
    public final StateRecord create(long j) {
        return new FloatStateRecord(j, this.value);
    }
}
