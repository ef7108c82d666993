/*
 * Immutable shadow made of a packed color, a packed offset and a blur radius, with value equality,
 * a matching hash and a readable toString. DEFAULT is the no-argument shadow.
 */
package com.zenmefen.game.support;

public final class Shadow {

    public static final ShadowCompanion Companion = new ShadowCompanion();
    public static final Shadow DEFAULT = new Shadow();
    public final long color;
    public final long offset;
    public final float blurRadius;

    /**
     * Defaults: the color is built by ColorKt.Color from the constant 4278190080L, with offset 0
     * and blur 0.
     */
    public Shadow() {
        this(ColorKt.Color(4278190080L), 0L, 0.0F);
    }

    /**
     * Color and offset are compared with their own equality helpers; blur is compared with float
     * ==.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Shadow)) return false;
        Shadow that = (Shadow) other;
        long thatColor = that.color;
        if (!Color3.equalsRaw(this.color, thatColor)) return false;
        if (!PackedVector.equalsValue(this.offset, that.offset)) return false;
        return this.blurRadius == that.blurRadius;
    }

    /**
     * The color hash is scaled by 31, the offset is folded in through FormatUtils.combineHash, and
     * the blur hash is added last.
     */
    public int hashCode() {
        ColorPalette companion = Color3.Companion;
        int result = Long.hashCode(this.color);
        result = FormatUtils.combineHash(result * 31, 31, this.offset);
        return Float.hashCode(this.blurRadius) + result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Shadow(color=");
        HashCombiner.appendLong(this.color, builder, ", offset=");
        builder.append((Object) PackedVector.describe(this.offset));
        builder.append(", blurRadius=");
        return Easing.finishFloat(builder, this.blurRadius, ')');
    }

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }
}
