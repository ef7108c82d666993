/*
 * Mutable record of three long fields and an int count. Equality compares each field in turn. The
 * record is written to a Parcel as one bracketed object in which every field is preceded by a
 * header giving its id and byte size.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableRecord extends ParcelBase {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new IndexedCreator(24);
    public long createdAt;
    public int count;
    public long expiresAt;
    public long updatedAt;

    /**
     * Compares all four fields, and hashCode boxes the same four, so equal records always hash
     * equally.
     */
    @Override
    public final boolean equals(Object object2) {
        if (this == object2) return true;
        if (!(object2 instanceof ParcelableRecord)) return false;
        ParcelableRecord other = (ParcelableRecord)object2;
        if (!ValueEquality.equal(this.createdAt, other.createdAt)) return false;
        if (!ValueEquality.equal(this.count, other.count)) return false;
        if (!ValueEquality.equal(this.updatedAt, other.updatedAt)) return false;
        if (!ValueEquality.equal(this.expiresAt, other.expiresAt)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.createdAt, this.count, this.updatedAt, this.expiresAt});
    }

    /**
     * Writes ids 1 to 4 in the order createdAt, count, updatedAt, expiresAt, with 8-byte headers
     * for the longs and a 4-byte header for the int. The flags argument n is overwritten by the
     * value beginObject returns, which finishObject needs, so those two calls must bracket every
     * field write.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        n = ParcelWriter.beginObject(20293, parcel);
        long l = this.createdAt;
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(l);
        int n2 = this.count;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(n2);
        l = this.updatedAt;
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(l);
        l = this.expiresAt;
        ParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(l);
        ParcelWriter.finishObject(n, parcel);
    }
}
