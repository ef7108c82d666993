/*
 * Wraps one boolean as a Parcelable whose equality and hash follow that value and which writes
 * itself as a single field framed by ParcelWriter header calls.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FlagParcelable extends ParcelBase {
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new ParcelableCreator(4);
    public final boolean value;

    public FlagParcelable(boolean value) {
        this.value = Boolean.valueOf(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlagParcelable)) {
            return false;
        }
        FlagParcelable other = (FlagParcelable) obj;
        return this.value == other.value;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.value)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns an int that finishHeader takes back after the field is written, so
        // every field write must sit between the two calls.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // Field 1 carries 1 for true and 0 for false; the 4 given to writeHeader equals the byte
        // width of writeInt.
        parcel.writeInt(this.value ? 1 : 0);
        ParcelWriter.finishHeader(beginHeader, parcel);
    }
}
