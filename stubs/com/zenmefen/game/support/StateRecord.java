package com.zenmefen.game.support;

// Under the code's own name: a snapshot state record as the copied Compose state classes use it
// (a record under a snapshot id that can copy another and make one for a new id).
public abstract class StateRecord {
    public StateRecord(long snapshotId) {
    }

    public abstract void assign(StateRecord value);

    public abstract StateRecord create(long snapshotId);
}
