/*
 * Holds a position, a gap direction, a per-span gap array and a flag, and writes them to a Parcel
 * in a fixed order: position, direction, the flag as 1 or 0, then the array length and the array,
 * or a single 0 when the array is null or empty.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {

    public static final Parcelable.Creator<FullSpanItem> CREATOR = new ParcelCreator(5);
    public int mPosition;
    public int mGapDir;
    public int[] mGapPerSpan;
    public boolean mHasUnwantedGapAfter;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPosition);
        dest.writeInt(mGapDir);
        dest.writeInt(mHasUnwantedGapAfter ? 1 : 0);
        if (mGapPerSpan != null && mGapPerSpan.length > 0) {
            dest.writeInt(mGapPerSpan.length);
            dest.writeIntArray(mGapPerSpan);
        } else {
            // A null array and an empty array both write 0, so the two cannot be told apart in the
            // written data.
            dest.writeInt(0);
        }
    }

    @Override
    public String toString() {
        return "FullSpanItem{mPosition=" + mPosition +
                ", mGapDir=" + mGapDir +
                ", mHasUnwantedGapAfter=" + mHasUnwantedGapAfter +
                ", mGapPerSpan=" + Arrays.toString(mGapPerSpan) +
                '}';
    }
}
