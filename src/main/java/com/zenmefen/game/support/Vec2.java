/*
 * An immutable pair of float coordinates with value-based equality, hash and text.
 */
package com.zenmefen.game.support;

public final class Vec2 extends BitFlagHolder {
    public final float x;
    public final float y;

    public Vec2(float f, float f2) {
        super(3);
        this.x = f;
        this.y = f2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vec2)) {
            return false;
        }
        Vec2 vec2 = (Vec2) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which differs
        // from what == would give.
        return Float.compare(this.x, vec2.x) == 0 && Float.compare(this.y, vec2.y) == 0;
    }

    public final int hashCode() {
        // The hash uses the same per-field Float.hashCode values as equals relies on, so equal
        // vectors hash alike.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append(this.x);
        sb.append("");
        return StringBuilderAppender.appendAndClose(sb, this.y, ')');
    }
}
