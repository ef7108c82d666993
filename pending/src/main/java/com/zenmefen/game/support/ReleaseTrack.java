/*
 * Parcelable value wrapping one track name. Equality and hash code depend on that name alone, null
 * included. The parcel writes it as field 1 inside an object header.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ReleaseTrack extends ParcelBase {
  public static final Parcelable.Creator<ReleaseTrack> CREATOR = new ParcelableCreator(23);
  public final String trackName;

  public ReleaseTrack(String trackName) {
    this.trackName = trackName;
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof ReleaseTrack)) {
      return false;
    }
    ReleaseTrack releaseTrack = (ReleaseTrack) other;
    return Objects2.equal(this.trackName, releaseTrack.trackName);
  }

  @Override
  public final int hashCode() {
    // The hash agrees with equals because both use only the name.
    return Arrays.hashCode(new Object[]{this.trackName});
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerPosition = ParcelWriter.beginObjectHeader(20293, parcel);
    ParcelWriter.writeString(parcel, 1, this.trackName);
    ParcelWriter.finishObjectHeader(headerPosition, parcel);
  }
}
