// The app's name for building one table entry: the pair class, as MathUtils.entry.
package com.zenmefen.game.support;

public final class Entries {
    private Entries() {
    }

    public static LocalizedString entry(Object key, Object value) {
        return new LocalizedString(key, value);
    }
}
