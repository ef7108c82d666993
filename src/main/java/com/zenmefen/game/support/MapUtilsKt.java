/*
 * Builds, converts and merges maps and LocalizedString key-value pairs. Results with several
 * entries are LinkedHashMaps presized through CapacityUtils.initialCapacity, so they keep
 * insertion order. Empty inputs usually return the shared DefaultMaps.EMPTY or
 * EmptyValues.EMPTY_LIST, and single entries become singletons. linkedMapOf, plus and toLinkedMap
 * always return a fresh LinkedHashMap. When a key repeats, the later value overwrites the earlier
 * one.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtilsKt extends CapacityUtils {
    /**
     * Maps of type y83 answer through their c method instead of a lookup.
     */
    public static Object getOrFailKey(Object key, Map map) {
        map.getClass();
        if (map instanceof y83) {
            return ((y83) map).c();
        }
        // A key stored with a null value returns null. Only a key the map does not contain raises
        // NoSuchElementException.
        Object obj = map.get(key);
        if (obj == null && !map.containsKey(key))
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        return obj;
    }

    public static Map mapOf(LocalizedString... entries) {
        // With no pairs, the shared empty map is returned instead of a new LinkedHashMap.
        if (entries.length > 0) {
            LinkedHashMap map = new LinkedHashMap(CapacityUtils.initialCapacity(entries.length));
            putAllPairs(map, entries);
            return map;
        }
        return DefaultMaps.EMPTY;
    }

    public static Map mapOf(kotlin.Pair... entries) {
        // The same map built from Kotlin's own pairs.
        return kotlin.collections.MapsKt.mapOf(entries);
    }

    /**
     * Always returns a new mutable map, even with zero pairs.
     */
    public static LinkedHashMap linkedMapOf(LocalizedString... entries) {
        LinkedHashMap map = new LinkedHashMap(CapacityUtils.initialCapacity(entries.length));
        putAllPairs(map, entries);
        return map;
    }

    /**
     * Copies the first map and then lays the second over it, so shared keys take the second map's
     * value. For example, {a=1} plus {a=2,b=3} gives {a=2,b=3}.
     */
    public static LinkedHashMap plus(Map map, Map map2) {
        map.getClass();
        map2.getClass();
        LinkedHashMap result = new LinkedHashMap(map);
        result.putAll(map2);
        return result;
    }

    public static final void putAllPairs(HashMap hashMap, LocalizedString[] pairs) {
        for (LocalizedString pair : pairs) {
            hashMap.put(pair.key, pair.value);
        }
    }

    /**
     * No entries give the shared empty list, one entry gives a single-element list from
     * ListFactory.of, and more entries fill an ArrayList presized to the map's size.
     */
    public static List toPairList(Map map) {
        map.getClass();
        if (map.size() == 0) {
            return EmptyValues.EMPTY_LIST;
        }
        Iterator iterator = map.entrySet().iterator();
        // Also covers a map whose size is non-zero but whose iterator yields nothing.
        if (!iterator.hasNext()) {
            return EmptyValues.EMPTY_LIST;
        }
        Map.Entry firstEntry = (Map.Entry) iterator.next();
        if (!iterator.hasNext()) {
            return ListFactory.of(new LocalizedString(firstEntry.getKey(), firstEntry.getValue()));
        }
        ArrayList list = new ArrayList(map.size());
        list.add(new LocalizedString(firstEntry.getKey(), firstEntry.getValue()));
        do {
            Map.Entry nextEntry = (Map.Entry) iterator.next();
            list.add(new LocalizedString(nextEntry.getKey(), nextEntry.getValue()));
        }
        while (iterator.hasNext());
        return list;
    }

    /**
     * Zero pairs give the shared empty map and one pair gives a singleton. With more, a repeated
     * key keeps its last value, so the result can be smaller than the list.
     */
    public static Map toMap(List list) {
        list.getClass();
        int size = list.size();
        if (size == 0)
            return DefaultMaps.EMPTY;
        if (size != 1) {
            Map map = new LinkedHashMap(CapacityUtils.initialCapacity(list.size()));
            for (LocalizedString pair : (List<LocalizedString>) list) {
                map.put(pair.key, pair.value);
            }
            return map;
        }
        return CapacityUtils.singletonOf((LocalizedString) list.get(0));
    }

    /**
     * Returns the shared empty map for zero entries, a Collections.singletonMap for one entry and
     * a LinkedHashMap copy for more.
     */
    public static Map toSingletonOrCopy(Map map) {
        map.getClass();
        int size = map.size();
        if (size == 0)
            return DefaultMaps.EMPTY;
        if (size != 1)
            return new LinkedHashMap(map);
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        result.getClass();
        return result;
    }

    public static LinkedHashMap toLinkedMap(Map map) {
        map.getClass();
        return new LinkedHashMap(map);
    }
}
