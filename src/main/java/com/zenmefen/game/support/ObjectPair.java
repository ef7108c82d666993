/*
 * Holds two values, either of which may be null, set once at construction.
 */
package com.zenmefen.game.support;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }
}
