/*
 * Used as a completion callback for a CompletableFuture held as pending in a CacheStore. It locks
 * the store object and then its lock field, always in that order, before it touches either the
 * pending map or the values map.
 */
package com.zenmefen.game.support;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

/**
 * Clears the pending entry if it still holds this future and, on success, caches a weak
 * reference to the value.
 */
public final class CacheCompletionHandler implements BiFunction {
    public final CacheStore cache;
    public final Object key;
    public final CompletableFuture future;

    public CacheCompletionHandler(CacheStore cache, Object key, CompletableFuture future) {
        this.cache = cache;
        this.key = key;
        this.future = future;
    }

    @Override
    public final Object apply(Object value, Object throwable) {
        CacheStore cache = this.cache;
        Object key = this.key;
        CompletableFuture future = this.future;
        Throwable error = (Throwable) throwable;
        synchronized (cache) {
            synchronized (cache.lock) {
                // The identity check skips a future that has since been replaced for the same key,
                // so the newer entry is left in place.
                if ((CompletableFuture) ((HashMap) cache.pending).get(key) == future) {
                    ((HashMap) cache.pending).remove(key);
                    // A failed completion only drops the pending entry and caches nothing.
                    if (error == null) {
                        ((HashMap) cache.values).put(key, new WeakReference<>(value));
                    }
                }
            }
        }
        // The result is always null; the work is the change made to the cache.
        return null;
    }
}
