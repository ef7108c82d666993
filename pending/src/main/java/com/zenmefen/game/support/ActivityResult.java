/*
 * Carries an activity's integer result code together with an optional Intent and flattens both
 * into a Parcel, writing the code first and then the Intent only when one is present.
 */
package com.zenmefen.game.support;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public final Intent data;
    public final int resultCode;
    public static final ActivityResultCompanion Companion = new ActivityResultCompanion();
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator(1);

    public ActivityResult(Intent intent, int i) {
        this.resultCode = i;
        this.data = intent;
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int resultCode = this.resultCode;
        // The values -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED, so they print
        // by name; any other code, such as 5, prints as its plain number.
        sb.append(resultCode != -1 ? resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED" : "RESULT_OK");
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeInt(this.resultCode);
        // A 1/0 presence flag is written before the Intent so a reader can tell a null data field
        // apart from a written one; with null data only the code and a 0 follow.
        int i2 = this.data != null ? 1 : 0;
        parcel.writeInt(i2);
        if (i2 != 0) {
            this.data.writeToParcel(parcel, i);
        }
    }
}
