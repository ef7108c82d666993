/*
 * Immutable bake request holding a source and destination config, an optional label, two flags, a
 * count, and primary and secondary configs, which can be written to a Parcel. The constructor
 * fills in absent primary or secondary configs with defaults, so equality, hashing and parceling
 * always see non-null configs. equals and hashCode cover the same eight fields, and writeToParcel
 * writes them under field ids 1 through 8.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BakeRequest extends ParcelBase {
    public static final Parcelable.Creator<BakeRequest> CREATOR = new ParcelableFactory(19);
    public final boolean enabled;
    public final int count;
    public final boolean visible;
    public final SourceConfig source;
    public final DestinationConfig destination;
    public final PrimaryConfig primaryConfig;
    public final SecondaryConfig secondaryConfig;
    public final String label;

    /**
     * Source and destination are required and are checked with ColorConversions.requireNonNull;
     * label may be null. A null primaryConfig becomes PrimaryConfig(false, null, null), and a null
     * secondaryConfig becomes SecondaryConfig(false, null).
     */
    public BakeRequest(SourceConfig sourceConfig, DestinationConfig destinationConfig, String label, boolean enabled, int count, PrimaryConfig primaryConfig, SecondaryConfig secondaryConfig, boolean visible) {
        ColorConversions.requireNonNull(sourceConfig);
        this.source = sourceConfig;
        ColorConversions.requireNonNull(destinationConfig);
        this.destination = destinationConfig;
        this.label = label;
        this.enabled = enabled;
        this.count = count;
        this.primaryConfig = primaryConfig == null ? new PrimaryConfig(false, null, null) : primaryConfig;
        this.secondaryConfig = secondaryConfig == null ? new SecondaryConfig(false, null) : secondaryConfig;
        this.visible = visible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BakeRequest)) {
            return false;
        }
        BakeRequest bakeRequest = (BakeRequest) obj;
        // Only another BakeRequest can match. Object fields are compared with ValueEquality.equal
        // and primitives with ==.
        return ValueEquality.equal(this.source, bakeRequest.source) && ValueEquality.equal(this.destination, bakeRequest.destination) && ValueEquality.equal(this.primaryConfig, bakeRequest.primaryConfig) && ValueEquality.equal(this.secondaryConfig, bakeRequest.secondaryConfig) && ValueEquality.equal(this.label, bakeRequest.label) && this.enabled == bakeRequest.enabled && this.count == bakeRequest.count && this.visible == bakeRequest.visible;
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields that equals compares, boxing the primitives, so equal
        // requests hash alike.
        return Arrays.hashCode(new Object[]{this.source, this.destination, this.primaryConfig, this.secondaryConfig, this.label, Boolean.valueOf(this.enabled), Integer.valueOf(this.count), Boolean.valueOf(this.visible)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in id order inside one header, whose start position is kept for
        // endHeader. Each int and boolean gets a size-4 header before its raw int, and booleans go
        // out as 1 or 0.
        int iBeginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.source, i);
        ParcelWriter.writeParcelable(parcel, 2, this.destination, i);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeParcelable(parcel, 6, this.primaryConfig, i);
        ParcelWriter.writeParcelable(parcel, 7, this.secondaryConfig, i);
        ParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        ParcelWriter.endHeader(iBeginHeader, parcel);
    }
}
