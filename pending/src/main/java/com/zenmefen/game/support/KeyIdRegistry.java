package com.zenmefen.game.support;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Assigns dense integer ids to string keys.
 */
public final class KeyIdRegistry {
    public final ConcurrentHashMap idsByKey = new ConcurrentHashMap<>();
    public final AtomicInteger nextId = new AtomicInteger(0);

    /**
     * An empty list returns the shared EMPTY instance instead of a new KeyList.
     */
    public static KeyList fromList(List keys) {
        if (keys.isEmpty()) {
            return KeyList.EMPTY;
        }
        return new KeyList(keys);
    }

    /** Returns the stable id for {@code key}, assigning a new dense id on first use. */
    public final int idOf(String key) {
        // Lock-free fast path for keys that already have an id.
        Integer cached = (Integer) idsByKey.get(key);
        if (cached != null) {
            return cached;
        }
        // The second check under the lock stops two threads from giving one key two ids. Ids then
        // count up from 0 with no gaps.
        synchronized (idsByKey) {
            Integer raced = (Integer) idsByKey.get(key);
            if (raced != null) {
                return raced;
            }
            int assigned = nextId.getAndIncrement();
            idsByKey.putIfAbsent(key, assigned);
            return assigned;
        }
    }
}
