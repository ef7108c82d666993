/*
 * A parcelable holding a version number and a list of ids; writeToParcel writes them as numbered
 * fields inside one object header, and CREATOR reads them back.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableIdList extends ParcelBase {
    public static final Parcelable.Creator<ParcelableIdList> CREATOR = new IndexedParcelCreator(8);
    public final int version;
    public List ids;

    public ParcelableIdList(int version, List ids) {
        this.version = version;
        this.ids = ids;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns the header position that finishObject later needs, so the two calls
        // must come in pairs around the fields.
        int headerPos = ParcelWriter.beginObject(20293, parcel);
        // Field 1 is written as a 4-byte int header followed by the version.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        // Field 2 holds the id list.
        ParcelWriter.writeList(parcel, 2, this.ids);
        ParcelWriter.finishObject(headerPos, parcel);
    }
}
