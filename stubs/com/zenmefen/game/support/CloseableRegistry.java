package com.zenmefen.game.support;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Under the code's own name: the lifecycle view model's closeables (keyed and unkeyed, a lock and
// the cleared flag) that the copied closeable scope keeps.
public final class CloseableRegistry {
    public final Object lock = new Object();
    public final Map keyedCloseables = new LinkedHashMap();
    public final Set closeables = new LinkedHashSet();
    public volatile boolean cleared;

    /** Closes one closeable (null is skipped); a failure to close comes back unchecked. */
    public static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
