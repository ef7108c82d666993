/*
 * Value type pairing a group number with an optional data offset, where equality compares both
 * fields. The hash counts a null offset as 0, so group 3 with offset 5 hashes to 3*31+5 = 98, and
 * group 3 with no offset hashes to 93.
 */
package com.zenmefen.game.support;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int i, Integer num) {
        this.group = i;
        this.dataOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation objectLocation = (ObjectLocation) obj;
        if (this.group != objectLocation.group) {
            return false;
        }
        return ObjectEquality.areEqual(this.dataOffset, objectLocation.dataOffset);
    }

    @Override
    public final int hashCode() {
        int groupHash = Integer.hashCode(this.group) * 31;
        Integer num = this.dataOffset;
        return groupHash + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
}
