/*
 * Reads an optional Bundle from a parcel: a leading int of zero means null, and any other value is
 * followed by the bundle itself.
 */
package com.zenmefen.game.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelBundles {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ParcelBundles.class.getClassLoader();
    }

    public static Parcelable readBundle(Parcel parcel) {
        return 0 == parcel.readInt() ? null : (Parcelable) Bundle.CREATOR.createFromParcel(parcel);
    }
}
