/*
 * A state record holding one long value. assign copies the value from another record, and create
 * returns a new record with the given id and the current value.
 */
package com.zenmefen.game.support;

public final class TimedValue extends StateRecord {
    public long value;

    public TimedValue(long id, long initialValue) {
        super(id);
        this.value = initialValue;
    }

    @Override
    public final void assign(StateRecord source) {
        source.getClass();
        // The source is cast to TimedValue, so a record of any other type throws
        // ClassCastException.
        this.value = ((TimedValue) source).value;
    }

    @Override
    public final StateRecord create(long id) {
        return new TimedValue(id, this.value);
    }
}
