/*
 * Parcelable status that parses a code string into a StatusCode and keeps an optional detail text.
 * Equality and hashing use both fields, and the Parcel receives the code string and the detail
 * under ids 2 and 3.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SupportStatus extends ParcelBase {
    public static final Parcelable.Creator<SupportStatus> CREATOR = new ParcelableCreator(25);
    public final StatusCode status;
    public final String detail;

    static {
        new SupportStatus("supported", null);
        new SupportStatus("not-supported", null);
    }

    /**
     * code must be non-null. A code that StatusCode.fromString rejects surfaces as an
     * IllegalArgumentException wrapping the StatusException.
     */
    public SupportStatus(String code, String detail) {
        ColorConversions.requireNonNull(code);
        try {
            this.status = StatusCode.fromString(code);
            this.detail = detail;
        } catch (StatusException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SupportStatus)) {
            return false;
        }
        SupportStatus supportStatus = (SupportStatus) obj;
        return ParcelWriter.objectsEqual(this.status, supportStatus.status) && ParcelWriter.objectsEqual(this.detail, supportStatus.detail);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.status, this.detail});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelWriter.beginHeader(20293, parcel);
        // status is written as its code field, not as the StatusCode object.
        ParcelWriter.writeString(parcel, 2, this.status.code);
        ParcelWriter.writeString(parcel, 3, this.detail);
        ParcelWriter.endHeader(iBeginHeader, parcel);
    }
}
