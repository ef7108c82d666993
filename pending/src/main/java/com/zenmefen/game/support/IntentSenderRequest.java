/*
 * A Parcelable value that holds an IntentSender, an optional fill-in Intent, and the flag values
 * and mask to go with them, so the request can be written into a Parcel.
 */
package com.zenmefen.game.support;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
   public final IntentSender intentSender;
   public final Intent fillInIntent;
   public final int flagsValues;
   public final int flagsMask;
   public static final IntentSenderRequestCompanion Companion = new IntentSenderRequestCompanion();
   public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelableCreator(12);

   public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsValues, int flagsMask) {
      // The getClass call throws NullPointerException for a null sender. fillInIntent is not
      // checked and may be null.
      intentSender.getClass();
      this.intentSender = intentSender;
      this.fillInIntent = fillInIntent;
      this.flagsValues = flagsValues;
      this.flagsMask = flagsMask;
   }

   @Override
   public int describeContents() {
      // Returns 0, so the parcel is reported to hold no special objects such as file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.getClass();
      // Fields are written in this order: sender, fill-in intent, flag values, mask. Any reader of
      // the parcel must consume them in the same order.
      dest.writeParcelable(this.intentSender, flags);
      dest.writeParcelable(this.fillInIntent, flags);
      dest.writeInt(this.flagsValues);
      dest.writeInt(this.flagsMask);
   }
}
