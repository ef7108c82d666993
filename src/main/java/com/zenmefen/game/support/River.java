/*
 * A value class for a river: an array of float points, a width and a list of waterfalls. Equality
 * compares the array contents, the width with Float.compare and the list with equals.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Arrays;

public final class River {

    public final float[] points;
    public final float width;
    public final ArrayList waterfalls;

    /**
     * The array and list are stored as given, so later changes by the caller show up in this river
     * and in its hash.
     */
    public River(float[] points, float width, ArrayList waterfalls) {
        this.points = points;
        this.width = width;
        this.waterfalls = waterfalls;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {

            if (o instanceof River) {
                final River river = (River) o;
                // Float.compare treats NaN widths as equal and 0.0 and -0.0 as different.
                return Arrays.equals(points, river.points) && Float.compare(width, river.width) == 0 && waterfalls.equals(river.waterfalls);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the points hash with the width through Hashing.mixFloat, then adds the waterfalls
        // hash, all from the same values equals compares.
        return waterfalls.hashCode() + Hashing.mixFloat(31 * Arrays.hashCode(points), 31, width);
    }

    @Override
    public String toString() {
        return "River(points=" + Arrays.toString(points) + ", width=" + width + ", waterfalls=" + waterfalls + ")";

    }
}
