package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

/**
 * True when the first value matches the left matcher and the second value matches the right one.
 */
public final class PairEquality implements Function2<Object, Object, Object> {
    public final Matcher left;
    public final Matcher right;

    public PairEquality(Matcher left, Matcher right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object invoke(Object key, Object cachedStore) {
        Value key2 = (Value) key;
        Value cachedStore2 = (Value) cachedStore;
        Matcher left = this.left;
        // getClass on a null matcher throws, so both matchers must be non-null even if the left
        // side already fails.
        left.getClass();
        Matcher right = this.right;
        right.getClass();
        // Short-circuits: the right value is not checked once the left one fails.
        return Strings.matches(key2, left) && Strings.matches(cachedStore2, right);
    }
}
