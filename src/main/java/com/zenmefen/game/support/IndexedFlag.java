/*
 * Pairs a fixed index with a mutable enabled flag, initially false.
 */
package com.zenmefen.game.support;

public final class IndexedFlag {

    public boolean enabled;
    public final int index;

    public IndexedFlag(int i) {
        this.index = i;
    }
}
