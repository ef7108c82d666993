/*
 * A parcelable holding a single boolean. Equality and the hash depend only on that flag, and
 * CREATOR comes from a shared ParcelableCreator built with argument 8.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SelectionState extends ParcelBase {
    public static final Parcelable.Creator<SelectionState> CREATOR = new ParcelableCreator(8);
    public final boolean selected;

    public SelectionState(boolean z) {
        this.selected = Boolean.valueOf(z);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SelectionState)) {
            return false;
        }
        SelectionState selectionState = (SelectionState) obj;
        boolean z = selectionState.selected;
        return this.selected == z;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.selected)});
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        // Writes field id 1 with 4 as its header argument, then the flag as the int 1 or 0;
        // endHeader receives the position that beginHeader returned.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.selected ? 1 : 0);
        ParcelWriter.endHeader(beginHeader, parcel);
    }
}
