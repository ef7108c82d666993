/*
 * Parcelable value for one ranging sample: raw distance, raw azimuth and polar angle of arrival,
 * and a flag saying whether the angle data is valid. equals, hashCode and toString all cover these
 * same four fields, so two samples with equal fields compare and hash alike. The fields are public
 * and mutable, so a sample's hash changes when they do. writeToParcel emits the four fields as
 * numbered entries inside one framed object.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class UwbRangingData extends ParcelBase {
    public static final Parcelable.Creator<UwbRangingData> CREATOR = new ParcelableCreator(5);
    public boolean isValidAngleOfArrivalData;
    public int rawAngleOfArrivalAzimuth;
    public int rawAngleOfArrivalPolar;
    public int rawDistance;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UwbRangingData) {
            UwbRangingData uwbRangingData = (UwbRangingData) obj;
            // Boxes each field and compares it through ValueComparisons in the order distance,
            // azimuth, polar, flag; all four must match.
            if (ValueComparisons.equal(Integer.valueOf(this.rawDistance), Integer.valueOf(uwbRangingData.rawDistance)) && ValueComparisons.equal(Integer.valueOf(this.rawAngleOfArrivalAzimuth), Integer.valueOf(uwbRangingData.rawAngleOfArrivalAzimuth)) && ValueComparisons.equal(Integer.valueOf(this.rawAngleOfArrivalPolar), Integer.valueOf(uwbRangingData.rawAngleOfArrivalPolar)) && ValueComparisons.equal(Boolean.valueOf(this.isValidAngleOfArrivalData), Boolean.valueOf(uwbRangingData.isValidAngleOfArrivalData))) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.rawDistance), Integer.valueOf(this.rawAngleOfArrivalAzimuth), Integer.valueOf(this.rawAngleOfArrivalPolar), Boolean.valueOf(this.isValidAngleOfArrivalData)});
    }

    @Override
    public String toString() {
        return ToStringSupport.builderWithTwoInts(this.rawDistance, this.rawAngleOfArrivalAzimuth, "UwbRangingData{rawDistance=", ", rawAngleOfArrivalAzimuth=", ", rawAngleOfArrivalPolar=")
                .append(this.rawAngleOfArrivalPolar).append(", isValidAngleOfArrivalData=").append(this.isValidAngleOfArrivalData).append("}").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // finishObject takes the start position that beginObject returned, closing the frame
        // around the fields. Each field between them gets a header carrying its number, 1 to 4,
        // before its value.
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.rawDistance);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.rawAngleOfArrivalAzimuth);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.rawAngleOfArrivalPolar);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        // The boolean is written as an int: 1 for true, 0 for false.
        parcel.writeInt(this.isValidAngleOfArrivalData ? 1 : 0);
        ParcelWriter.finishObject(start, parcel);
    }
}
