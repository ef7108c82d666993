package com.zenmefen.game.support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The resource nodes of the generated map, by hex key. */
public final class ResourceNodes {
    public final Map<Long, RosterEntry> entries = new ConcurrentHashMap<>();

    public void clear() {
        entries.clear();
    }

    public void add(long hexKey, String resource) {
        entries.put(hexKey, new RosterEntry(hexKey, resource));
    }
}
