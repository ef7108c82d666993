/*
 * An immutable pair of ints that compares equal when both fields match.
 */
package com.zenmefen.game.support;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair intPair = (IntPair) obj;
        return intPair.first == this.first && intPair.second == this.second;
    }

    public final int hashCode() {
        // XOR is symmetric, so (1, 2) and (2, 1) share the hash 3; equal pairs still always hash
        // alike.
        return this.first ^ this.second;
    }

    public final String toString() {
        // Appends first, then "(", and hands second and ')' to FormatUtil.appendAndClose.
        return FormatUtil.appendAndClose(new StringBuilder().append(this.first).append("("), this.second, ')');
    }
}
