/*
 * Immutable relative line command holding the offsets dx and dy; it passes 3 to the BitFlagHolder
 * constructor. Equality and hashing follow Float.compare and Float.hashCode.
 */
package com.zenmefen.game.support;

public final class RelativeLineSegment extends BitFlagHolder {
    public final float dx;
    public final float dy;

    public RelativeLineSegment(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof RelativeLineSegment))
            return false;

        RelativeLineSegment other = (RelativeLineSegment) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(dx, other.dx) != 0)
            return false;
        return Float.compare(dy, other.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode agrees with Float.compare, so equal segments get equal hashes, combined
        // as dx * 31 + dy.
        int result = Float.hashCode(dx);
        result = result * 31 + Float.hashCode(dy);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RelativeLineTo(dx=");
        sb.append(dx);
        sb.append("");
        return StringBuilderAppender.appendAndClose(sb, dy, ')');
    }
}
