package com.zenmefen.game.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that, once it holds more entries than its initial capacity, drops the eldest
 * (least recently used when access-ordered). kind tells the users apart and changes nothing.
 */
public final class LruCache2 extends LinkedHashMap {
    public final int maxEntries;
    public final int kind;

    public LruCache2(int maxEntries, float loadFactor, boolean accessOrder, int kind) {
        super(maxEntries, loadFactor, accessOrder);
        this.maxEntries = maxEntries;
        this.kind = kind;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }
}
