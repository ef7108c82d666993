/*
 * Holds a path as a list of points and a list of commands, and iterates it through
 * SegmentIterator. equals compares points with ObjectEquality.deepEquals and commands with equals.
 * hashCode mixes both fields into a seed, so the same two fields drive equality and hashing.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathSegments extends SegmentBase implements Iterable, Tagged2 {
    public final List points;
    public final ArrayList commands;

    public PathSegments(ArrayList commands, List points) {
        this.points = points;
        this.commands = commands;
    }

    @Override
    public final Iterator iterator() {
        return new SegmentIterator(this);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || !(other instanceof PathSegments)) {
            return false;
        } else if (!ObjectEquality.deepEquals(this.points, ((PathSegments)other).points)) {
            return false;
        } else {
            return this.commands.equals(((PathSegments)other).commands);
        }
    }

    @Override
    public final int hashCode() {
        // The seed is built only from fixed constants, so it is the same for every instance, and
        // only points and commands make hashes differ.
        int result = HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixFloat(
                HashMixer.mixFloat(Float.hashCode(0.0F) * 31, 31, 0.0F), 31, 0.0F), 31, 1.0F), 31, 1.0F), 31, 0.0F),
                31, 0.0F);

        int l = HashCombiner2.combine(this.points, result, 31);
        return l + this.commands.hashCode();
    }

}
