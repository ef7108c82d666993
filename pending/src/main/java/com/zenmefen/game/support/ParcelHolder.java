/*
 * Parcelable holder for a single PayloadValue, which getPayload hands back; CREATOR is a
 * ParcelCreator built with argument 2 for restoring instances from a Parcel.
 */
package com.zenmefen.game.support;

import android.os.Parcelable;

public final class ParcelHolder extends PayloadParcel {
    public static final ParcelHolderCompanion Companion = new ParcelHolderCompanion();
    public static final Parcelable.Creator<ParcelHolder> CREATOR = new ParcelCreator(2);
    public final PayloadValue value;

    public ParcelHolder(PayloadValue value) {
        this.value = value;
    }

    @Override
    public final Payload getPayload() {
        return this.value;
    }
}
