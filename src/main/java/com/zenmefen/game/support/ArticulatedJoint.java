/*
 * A value class for a joint that holds a rotation axis, an optional limit and a spin rate, with
 * equals, hashCode and toString over all three.
 */
package com.zenmefen.game.support;

public final class ArticulatedJoint {
    public final RotationAxis jointType;
    public final LocalizedString limit;
    public final float spinDps;

    /**
     * Bit 2 of i forces the limit to null and bit 4 forces spin to 0, whatever was passed. For
     * example, i = 6 keeps only the axis.
     */
    public ArticulatedJoint(RotationAxis rotationAxis, LocalizedString localizedString, float f, int i) {
        if ((i & 2) != 0) {
            localizedString = null;
        }
        if ((i & 4) != 0) {
            f = 0.0f;
        }
        this.jointType = rotationAxis;
        this.limit = localizedString;
        this.spinDps = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticulatedJoint)) {
            return false;
        }
        ArticulatedJoint articulatedJoint = (ArticulatedJoint) obj;
        if (this.jointType != articulatedJoint.jointType) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.limit, articulatedJoint.limit)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
        // with Float.hashCode.
        if (Float.compare(this.spinDps, articulatedJoint.spinDps) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // jointType must be non-null or hashCode throws, while a null limit contributes 0 to the
        // hash.
        int hashCode = this.jointType.hashCode() * 31;
        LocalizedString localizedString = this.limit;
        return Float.hashCode(this.spinDps) + ((hashCode + (localizedString == null ? 0 : localizedString.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "ArticulatedJoint(type=" + this.jointType + ", limitDeg=" + this.limit + ", spinDps=" + this.spinDps + ")";
    }
}
