// Stand-in for Kotlin's map helpers (kotlin.collections.MapsKt: mapCapacity, mapOf(pair)) under the
// code's own name; MapUtilsKt, the project's map functions, extends it.
package com.zenmefen.game.support;

import java.util.Collections;
import java.util.Map;

public abstract class CapacityUtils {
    /** The initial HashMap capacity that holds the expected size without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static int initialCapacity(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    /** A map of the one pair. */
    public static Map singletonOf(LocalizedString pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    public static Map mapOf(LocalizedString pair) {
        return singletonOf(pair);
    }

    public static int capacity(int expectedSize) { return mapCapacity(expectedSize); }
    // Kotlin's toMap: a copy of the map.
    public static java.util.Map toPayload(java.util.Map map) {
        return kotlin.collections.MapsKt.toMap(map);
    }
}
