/*
 * Owns a CloseableRegistry of AutoCloseables and closes them when the scope is cleared.
 * addCloseable keeps one object per key and closes any object it replaces. clear marks the
 * registry cleared, closes the keyed and unkeyed entries under the registry lock, then calls the
 * onCleared hook. After clear, addCloseable closes new objects at once instead of storing them.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Iterator;

public abstract class CloseableScope {
    public final CloseableRegistry closeables = new CloseableRegistry();

    public void onCleared() {
    }

    public final void addCloseable(String key, AutoCloseable autoCloseable) {
        CloseableRegistry registry = closeables;
        if (registry != null) {
            // Once the registry is cleared, the object is closed straight away, because no later
            // clear would close it.
            if (registry.cleared) {
                CloseableRegistry.close(autoCloseable);
                return;
            }
            AutoCloseable previous;
            synchronized (registry.lock) {
                previous = (AutoCloseable) registry.keyedCloseables.put(key, autoCloseable);
            }
            // The replaced object is closed after the lock is released, so its close never runs
            // while the lock is held.
            CloseableRegistry.close(previous);
        }
    }

    public final void clear() {
        CloseableRegistry registry = closeables;
        if (!(registry == null || registry.cleared)) {
            // The flag is set before the lock is taken, so a second clear skips the closing work.
            registry.cleared = true;
            synchronized (registry.lock) {
                for (AutoCloseable autoCloseable : (Collection<AutoCloseable>) registry.keyedCloseables.values()) {
                    CloseableRegistry.close(autoCloseable);
                }
                Iterator iterator = registry.closeables.iterator();
                while (iterator.hasNext()) {
                    CloseableRegistry.close((AutoCloseable) iterator.next());
                }
                registry.closeables.clear();
            }
        }
        // onCleared runs on every call, including repeated calls that close nothing.
        onCleared();
    }

    public final AutoCloseable getCloseable(String key) {
        CloseableRegistry registry = closeables;
        if (registry == null) {
            return null;
        }
        AutoCloseable closeable;
        synchronized (registry.lock) {
            closeable = (AutoCloseable) registry.keyedCloseables.get(key);
        }
        return closeable;
    }
}
