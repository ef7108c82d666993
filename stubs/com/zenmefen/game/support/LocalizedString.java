// Stand-in for kotlin.Pair under the code's own names (LocalizedString, Pair3, ValuePair,
// KeyValuePair): the code reads a pair's parts as public fields, first/second or key/value, which
// kotlin.Pair does not expose, so this is the one pair class and the other names extend it.
package com.zenmefen.game.support;

import java.io.Serializable;

public class LocalizedString implements Serializable {
    public final Object first;
    public final Object second;
    public final Object key;
    public final Object value;

    public LocalizedString(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.key = first;
        this.value = second;
    }

    public final Object first() {
        return first;
    }

    public final Object second() {
        return second;
    }

    public final Object component1() {
        return first;
    }

    public final Object component2() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalizedString)) {
            return false;
        }
        LocalizedString pair = (LocalizedString) other;
        return java.util.Objects.equals(first, pair.first) && java.util.Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(first) * 31 + java.util.Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
