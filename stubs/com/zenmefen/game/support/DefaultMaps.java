// Stand-in for Kotlin's empty read-only map (kotlin.collections.EmptyMap) under the code's own name.
package com.zenmefen.game.support;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Deserializing yields a new instance; Kotlin's EmptyMap resolves to its singleton.
 */
public final class DefaultMaps extends AbstractMap implements Serializable {
    public static final DefaultMaps INSTANCE = new DefaultMaps();
    public static final DefaultMaps EMPTY = INSTANCE;
    public static final DefaultMaps EMPTY_MAP = INSTANCE;

    private DefaultMaps() {
    }

    @Override
    public Set<Map.Entry> entrySet() {
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return "{}";
    }
}
