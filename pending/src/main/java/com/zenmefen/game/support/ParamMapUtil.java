/*
 * Builds ParamMap objects from key/value pairs or from a Map, and joins one key's values into a
 * single string. fromMap turns the entries into KeyValuePair objects and hands them to
 * buildParams. buildParams normalises each key, turns values into strings and merges them per key.
 * ParamMap.flags, read through isFlagged, decides whether a single value replaces earlier values
 * or is added to them.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ParamMapUtil {
    public static String joinValues(CaseInsensitiveKey paramKey, Collection p1) {
        p1.getClass();
        Iterable array = p1;
        // A key with no entry in ParamMap.separators is joined with ", ", so ["a", "b"] becomes
        // "a, b".
        String separator = (String)ParamMap.separators.get(paramKey);
        return CollectionExtensions.joinToString(array, separator == null ? ", " : separator, null, null, null, 62);
    }

    public static ParamMap buildParams(List p1) {
        ParamMap map = new ParamMap();

        for (Object tmp : p1) {
            KeyValuePair p = (KeyValuePair)tmp;
            String key = (String)p.first;
            // A null key becomes an empty string before the blank test. Any key that
            // CodeUtil.isBlank reports as blank becomes null, and its pair is skipped.
            if (key == null) {
                key = "";
            }

            if (CodeUtil.isBlank(key)) {
                key = null;
            }
            if (key != null) {
                Object vals = p.second;
                if (!(vals instanceof Collection)) {
                    String text = vals.toString();
                    text.getClass();
                    ParamMap.Companion.getClass();
                    boolean flagged = isFlagged(new CaseInsensitiveKey(key));
                    // A flagged key keeps only its latest single value, so ("k","1") then
                    // ("k","2") leaves ["2"]. An unflagged key appends the text to the values
                    // already stored.
                    if (flagged) {
                        String single = text.toString();
                        single.getClass();
                        map.setValues(key, ListFactory.listOf(single));
                    } else if (!flagged) {
                        map.setValues(key, CollectionExtensions.plusElement((Collection) map.get(key), text.toString()));
                    } else {
                        CryptoDispatcher.throwUnsupportedOperation();
                        return null;
                    }
                } else {
                    Collection c = (Collection) vals;
                    // Empty collections are skipped and leave the key's earlier values unchanged.
                    // The flags are not consulted for collection values.
                    if (c.isEmpty()) {
                        c = null;
                    }

                    if (c == null) {
                        continue;
                    }
                    Iterable i = c;

                    Collection clean = new ArrayList(CollectionUtils2.sizeOf(i, 10));

                    for (Object o : i) {
                        // String.valueOf turns a null element into the string "null" rather than
                        // dropping it.
                        clean.add(String.valueOf(o));
                    }

                    Collection existing = (Collection) map.get(key);

                    List newList = new ArrayList(CollectionUtils2.sizeOf(clean, 10));

                    for (Object o2 : clean) {
                        newList.add(String.valueOf(o2));
                    }
                    map.setValues(key, CollectionExtensions.plusAll(newList, existing));
                }
            }
        }
        return map;
    }

    public static ParamMap fromMap(Map p1) {
        p1.getClass();
        Iterable entrySet = p1.entrySet();
        ArrayList cellList = new ArrayList(CollectionUtils2.sizeOf(entrySet, 10));

        for (Object tmp : entrySet) {
            Map.Entry entry = (Map.Entry) tmp;
            // Entries are passed on in the map's own iteration order, so for keys that are not
            // flagged, that order decides the order of merged values.
            cellList.add(new KeyValuePair(entry.getKey(), entry.getValue()));
        }
        return buildParams((List)cellList);
    }

    public static boolean isFlagged(CaseInsensitiveKey p1) {
        // A key missing from ParamMap.flags counts as not flagged.
        Boolean flag = (Boolean) ParamMap.flags.get(p1);
        if (flag != null) {
            return flag;
        } else {
            return false;
        }
    }
}
