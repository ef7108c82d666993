/*
 * Computes an axis-aligned bounding box for a list of bones and keeps it as a value whose seven
 * constructor fields are final. of resolves each bone's position by adding its parents' positions
 * through positionOf, memoized by id, then widens the min and max on each axis by half the bone's
 * scale. The center, per-axis sizes and largest size go to the constructor, and of sets baseOffset
 * to the lowest Y. equals, hashCode and toString read only the seven constructor fields.
 */
package com.zenmefen.game.support;

public final class SdfBounds {
    public final float centerX;
    public final float centerY;
    public final float centerZ;
    public final float suggestedSize;
    public final float sizeX;
    public final float sizeY;
    public final float sizeZ;

    // The height of the lowest point of the shape, where it meets the ground.
    public float baseOffset;

    /**
     * The bounds of a baked unit: each bone is a box of its scale around its offset, and a bone's
     * offset is taken from its parent's position.
     */
    public static SdfBounds of(java.util.List<BoneNode> bones) {
        java.util.Map<String, float[]> positions = new java.util.HashMap<>();
        java.util.Map<String, BoneNode> byId = new java.util.HashMap<>();
        // If two bones share an id, the later one wins in byId, and positions keeps the first
        // position computed for that id, so both bones share it.
        for (BoneNode bone : bones) byId.put(bone.getId(), bone);
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
        // -Float.MAX_VALUE is the lowest finite float; Float.MIN_VALUE is the smallest positive
        // value and would not work as the starting max for boxes lying below zero.
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
        for (BoneNode bone : bones) {
            float[] p = positionOf(bone, byId, positions, 0);
            minX = Math.min(minX, p[0] - bone.getScaleX() * 0.5f);
            maxX = Math.max(maxX, p[0] + bone.getScaleX() * 0.5f);
            minY = Math.min(minY, p[1] - bone.getScaleY() * 0.5f);
            maxY = Math.max(maxY, p[1] + bone.getScaleY() * 0.5f);
            minZ = Math.min(minZ, p[2] - bone.getScaleZ() * 0.5f);
            maxZ = Math.max(maxZ, p[2] + bone.getScaleZ() * 0.5f);
        }
        // An empty list would otherwise leave the sentinels in place; resetting them to zero gives
        // a zero-size box at the origin.
        if (bones.isEmpty()) {
            minX = minY = minZ = maxX = maxY = maxZ = 0f;
        }
        float sx = maxX - minX, sy = maxY - minY, sz = maxZ - minZ;
        // Example: one bone at offset (1,2,0) with scale (2,4,2) gives X 0..2, Y 0..4, Z -1..1, so
        // the center is (1,2,0), the sizes are 2, 4 and 2, suggestedSize is 4 and baseOffset is 0.
        SdfBounds bounds = new SdfBounds((minX + maxX) * 0.5f, (minY + maxY) * 0.5f, (minZ + maxZ) * 0.5f,
                Math.max(sx, Math.max(sy, sz)), sx, sy, sz);
        bounds.baseOffset = minY;
        return bounds;
    }

    /**
     * A bone's position is its offset plus its parent's resolved position: a child at (0,1,0)
     * under a root at (0,2,0) resolves to (0,3,0). A null parentId, or an id missing from byId,
     * makes the bone a root.
     */
    private static float[] positionOf(BoneNode bone, java.util.Map<String, BoneNode> byId, java.util.Map<String, float[]> memo, int depth) {
        float[] known = memo.get(bone.getId());
        if (known != null) return known;
        float[] p = {bone.getOffsetX(), bone.getOffsetY(), bone.getOffsetZ()};
        BoneNode parent = bone.getParentId() != null ? byId.get(bone.getParentId()) : null;
        // A chain deeper than the bone count is a cycle: the bone then stands on its own offset.
        if (parent != null && parent != bone && depth < byId.size()) {
            float[] q = positionOf(parent, byId, memo, depth + 1);
            p[0] += q[0];
            p[1] += q[1];
            p[2] += q[2];
        }
        // The stored array is returned to every later caller for this id, so callers must not
        // modify it.
        memo.put(bone.getId(), p);
        return p;
    }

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
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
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
        // Folds the fields in declaration order through Hashing.mixFloat with factor 0x1F, then
        // adds sizeZ's hash, reading the same seven fields that equals compares.
        int v = Hashing.mixFloat(Hashing.mixFloat(Hashing.mixFloat(Hashing.mixFloat(Hashing.mixFloat(Float.hashCode(this.centerX) * 0x1F, 0x1F, this.centerY), 0x1F, this.centerZ), 0x1F, this.suggestedSize), 0x1F, this.sizeX), 0x1F, this.sizeY);
        return Float.hashCode(this.sizeZ) + v;
    }

    @Override
    public final String toString() {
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
