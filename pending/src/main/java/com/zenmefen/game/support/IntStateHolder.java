/*
 * Keeps one int as Compose snapshot state, held in a chain of IntStateRecord versions headed by
 * stateRecord. Reads use SnapshotKt.readRecord to find the record for the reader's snapshot.
 * setIntValue takes a writable record under SnapshotKt.lock and then reports the write. The boxed
 * State and MutableState accessors forward to the int ones.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntStateHolder extends FlagHolder implements Parcelable, ProfileSource, State, MutableState {
    public static final IntStateCompanion Companion = new IntStateCompanion();
    public static final Parcelable.Creator<IntStateHolder> CREATOR = new IndexedParcelCreator(25);
    public IntStateRecord stateRecord;

    public IntStateHolder(int v) {
        Snapshot snapshot = SnapshotKt.currentSnapshot();
        IntStateRecord intStateRecord = new IntStateRecord(snapshot.getId(), v);
        // Outside the global snapshot, a second record with id 1 is chained behind the first, so
        // snapshots other than the creating one also find the starting value.
        if (!(snapshot instanceof GlobalSnapshot)) {
            intStateRecord.next = new IntStateRecord(1L, v);
        }
        this.stateRecord = intStateRecord;
    }

    @Override
    public final PairMatcher getLoadout() {
        return SliderDefaults.defaultMatcher;
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.stateRecord;
    }

    @Override
    public final void setFirstStateRecord(StateRecord value) {
        this.stateRecord = (IntStateRecord) value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        // Two concurrent writes merge only when both hold the same int, and current is kept. A
        // null result reports a conflict to the snapshot system: 3 against 3 merges, but 3 against
        // 4 does not.
        return ((IntStateRecord) current).value == ((IntStateRecord) applied).value ? current : null;
    }

    public final int getIntValue() {
        return ((IntStateRecord) SnapshotKt.readRecord(this.stateRecord, this)).value;
    }

    @Override
    public final Object getValue() {
        return getIntValue();
    }

    public final void setIntValue(int v) {
        IntStateRecord k = (IntStateRecord) SnapshotKt.currentRecord(this.stateRecord);
        // Writing the value already held is skipped, so no record is made and no write is
        // reported.
        if (k.value != v) {
            StateRecord current = this.stateRecord;
            Snapshot snapshot;
            synchronized (SnapshotKt.lock) {
                snapshot = SnapshotKt.currentSnapshot();
                ((IntStateRecord) SnapshotKt.writableRecord(current, this, snapshot, k)).value = v;
            }

            SnapshotKt.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object other) {
        // Any Number is accepted and narrowed by intValue, so 2.9 stores 2. A non-Number throws
        // ClassCastException.
        this.setIntValue(((Number) other).intValue());
    }

    @Override
    public final String toString() {
        return "MutableIntState(value=" + ((IntStateRecord) SnapshotKt.currentRecord(this.stateRecord)).value + ")@" + this.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.getIntValue());
    }
}
