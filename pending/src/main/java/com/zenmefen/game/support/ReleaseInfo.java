/*
 * Parcelable release record holding a name, an int version code, a long version and a rollout
 * flag. A long version of -1 means unset, and getVersion then falls back to the int code.
 * Equality, hashing, the text form and the parcel's third field all use that effective version and
 * never the raw code. So two records that differ only in where the version is stored compare
 * equal.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ReleaseInfo extends ParcelBase {
  public static final Parcelable.Creator<ReleaseInfo> CREATOR = new ParcelableCreator(28);
  public final String name;
  public final int versionCode;
  public final long versionTimestamp;
  public final boolean fullyRolledOut;

  public ReleaseInfo(String name, int versionCode, long versionTimestamp, boolean fullyRolledOut) {
    this.name = name;
    this.versionCode = versionCode;
    this.versionTimestamp = versionTimestamp;
    this.fullyRolledOut = fullyRolledOut;
  }

  // Falls back to the int version code when no long version is set.
  public final long getVersion() {
    long version = this.versionTimestamp;
    // E.g. code 12 with -1 reports 12, while a long version of 900 reports 900 whatever the code
    // is.
    if (version == -1L) {
      return this.versionCode;
    }
    return version;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof ReleaseInfo) {
      ReleaseInfo releaseInfo = (ReleaseInfo) other;
      // versionCode itself is not compared, only the effective version.
      if (Objects2.equal(this.name, releaseInfo.name) && getVersion() == releaseInfo.getVersion() && this.fullyRolledOut == releaseInfo.fullyRolledOut) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    Long version = getVersion();
    Boolean rolledOut = Boolean.valueOf(this.fullyRolledOut);
    return Arrays.hashCode(new Object[]{this.name, version, rolledOut});
  }

  @Override
  public final String toString() {
    TaggedHolder taggedHolder = new TaggedHolder(this);
    taggedHolder.appendEntry(this.name, "name");
    taggedHolder.appendEntry(getVersion(), "version");
    taggedHolder.appendEntry(Boolean.valueOf(this.fullyRolledOut), "is_fully_rolled_out");
    return taggedHolder.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Fields get ids 1 to 4 inside an object header, with int and boolean fields declared at 4
    // bytes and the long at 8. The raw code goes in field 2 and the effective version in field 3.
    int headerPosition = ParcelWriter.beginObjectHeader(20293, parcel);
    ParcelWriter.writeString(parcel, 1, this.name);
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.versionCode);
    long version = getVersion();
    ParcelWriter.writeHeader(parcel, 3, 8);
    parcel.writeLong(version);
    ParcelWriter.writeHeader(parcel, 4, 4);
    parcel.writeInt(this.fullyRolledOut ? 1 : 0);
    ParcelWriter.finishObjectHeader(headerPosition, parcel);
  }

  /**
   * Sets no int code (-1) and not fully rolled out, so the reported version is the given long.
   */
  public ReleaseInfo(long versionTimestamp, String name) {
    this(name, -1, versionTimestamp, false);
  }
}
