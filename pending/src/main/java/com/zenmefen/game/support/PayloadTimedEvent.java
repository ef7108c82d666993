/*
 * A snapshot state record carrying one payload. copyFrom adopts another record's payload
 * reference, and createClone makes a record with the same payload stamped with the current
 * snapshot's id rather than the id passed in.
 */
package com.zenmefen.game.support;

public final class PayloadTimedEvent extends StateRecord {
    public Object payload;

    public PayloadTimedEvent(long id, Object payload) {
        super(id);
        this.payload = payload;
    }

    @Override
    public final void copyFrom(StateRecord source) {
        source.getClass();
        this.payload = ((PayloadTimedEvent) source).payload;
    }

    @Override
    public final StateRecord createClone(long id) {
        return new PayloadTimedEvent(SnapshotRegistry.currentSnapshot().getId(), this.payload);
    }
}
