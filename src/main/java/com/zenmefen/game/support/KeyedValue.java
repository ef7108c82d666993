/*
 * Pairs a key with a click action and compares pairs by key alone.
 */
package com.zenmefen.game.support;

public final class KeyedValue {
    public final Object key;
    public final ClickAction value;

    public KeyedValue(Object obj, ClickAction clickAction) {
        this.key = obj;
        this.value = clickAction;
    }

    /**
     * Equality and hash use only the key, so two pairs with the same key but different actions are
     * equal; the key must be non-null because both methods call methods on it.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyedValue.class != obj.getClass()) {
            return false;
        }
        KeyedValue keyedValue = (KeyedValue) obj;
        return this.key.equals(keyedValue.key);
    }

    public final int hashCode() {
        return this.key.hashCode();
    }
}
