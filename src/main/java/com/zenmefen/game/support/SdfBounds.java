package com.zenmefen.game.support;

/**
 * Immutable value holding a center, a suggested size and per-axis sizes. equals, hashCode and
 * toString all cover all seven fields, so a new field must be added to each of them.
 */
public final class SdfBounds {
    public final float centerX;
    public final float centerY;
    public final float centerZ;
    public final float suggestedSize;
    public final float sizeX;
    public final float sizeY;
    public final float sizeZ;

    public SdfBounds(float centerX, float centerY, float centerZ, float suggestedSize, float sizeX, float sizeY, float sizeZ) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.suggestedSize = suggestedSize;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    @Override
    public final boolean equals(Object object0) {
        if(this == object0) {
            return true;
        }
        if(!(object0 instanceof SdfBounds)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // Float.hashCode below, so equal objects always hash alike.
        if(Float.compare(this.centerX, ((SdfBounds)object0).centerX) != 0) {
            return false;
        }
        if(Float.compare(this.centerY, ((SdfBounds)object0).centerY) != 0) {
            return false;
        }
        if(Float.compare(this.centerZ, ((SdfBounds)object0).centerZ) != 0) {
            return false;
        }
        if(Float.compare(this.suggestedSize, ((SdfBounds)object0).suggestedSize) != 0) {
            return false;
        }
        if(Float.compare(this.sizeX, ((SdfBounds)object0).sizeX) != 0) {
            return false;
        }
        if(Float.compare(this.sizeY, ((SdfBounds)object0).sizeY) != 0) {
            return false;
        }
        return Float.compare(this.sizeZ, ((SdfBounds)object0).sizeZ) == 0;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31 (0x1F), and sizeZ is added
        // last without mixing. Reordering the fields changes every hash value.
        int v = Hashing.mixFloat(Hashing.mixFloat(Hashing.mixFloat(Hashing.mixFloat(Hashing.mixFloat(Float.hashCode(this.centerX) * 0x1F, 0x1F, this.centerY), 0x1F, this.centerZ), 0x1F, this.suggestedSize), 0x1F, this.sizeX), 0x1F, this.sizeY);
        return Float.hashCode(this.sizeZ) + v;
    }

    @Override
    public final String toString() {
        // Produces text such as "SdfBounds(centerX=1.0, centerY=2.0, ... sizeZ=3.0)", with fields
        // in declaration order.
        StringBuilder stringBuilder0 = new StringBuilder("SdfBounds(centerX=");
        stringBuilder0.append(this.centerX);
        stringBuilder0.append(", centerY=");
        stringBuilder0.append(this.centerY);
        stringBuilder0.append(", centerZ=");
        StringBuilders.appendPair(stringBuilder0, this.centerZ, ", suggestedSize=", this.suggestedSize, ", sizeX=");
        StringBuilders.appendPair(stringBuilder0, this.sizeX, ", sizeY=", this.sizeY, ", sizeZ=");
        return CommonHelpers.closeWith(stringBuilder0, this.sizeZ, ")");
    }
}
