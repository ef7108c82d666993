/*
 * Holds four long values named for the corners of a quad and gives them value equality. Two
 * instances are equal when Color3.areEqual holds for every corner. hashCode mixes the corner
 * hashes with a multiplier of 31, starting from topLeft and ending with bottomLeft.
 */
package com.zenmefen.game.support;

public final class LongQuad2 {
    public final long topLeft;
    public final long topRight;
    public final long bottomRight;
    public final long bottomLeft;

    public LongQuad2(long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another LongQuad2 can be equal; null and every other type give false.
        if (other == null || !(other instanceof LongQuad2)) {
            return false;
        }
        LongQuad2 longQuad2 = (LongQuad2) other;
        return Color3.areEqual(this.topLeft, longQuad2.topLeft) && Color3.areEqual(this.topRight, longQuad2.topRight) && Color3.areEqual(this.bottomRight, longQuad2.bottomRight) && Color3.areEqual(this.bottomLeft, longQuad2.bottomLeft);
    }

    @Override
    public final int hashCode() {
        ColorPalette companion = Color3.Companion;
        return Long.hashCode(this.bottomLeft) + FormatUtils.combineLong(FormatUtils.combineLong(Long.hashCode(this.topLeft) * 31, 31, this.topRight), 31, this.bottomRight);
    }
}
