/*
 * Wraps a map of node entries as a node that works out its nesting depth when built and refuses
 * values nested more than 8 levels deep. It sorts against other nodes by the 0xA0 tag code first,
 * then by entry count, then entry by entry on keys and then values. Equality and hashing go
 * through the wrapped map. toString renders indented multi-line text built from each entry's own
 * rendering.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CborMap extends dz6 {
    public final zq6 entries;
    public final int depth;

    public CborMap(zq6 nonEmptyMap) throws yh0 {
        // The getClass call throws NullPointerException on a null map before any field is set.
        nonEmptyMap.getClass();
        entries = nonEmptyMap;

        // Calculate depth
        int maxDepth = 0;
        // Depth is one more than the deepest key or value. For example, if the deepest entry
        // reports 3, this map gets 4. An empty map gets 1.
        Iterator iterator = nonEmptyMap.entrySet().i();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int keyDepth = ((dz6) entry.getKey()).b();
            if (maxDepth < keyDepth) {
                maxDepth = keyDepth;
            }
            int valueDepth = ((dz6) entry.getValue()).b();
            if (maxDepth < valueDepth) {
                maxDepth = valueDepth;
            }
        }
        depth = maxDepth + 1;

        // Depth 8 is still accepted; 9 or more throws yh0.
        if (depth > 8) {
            throw new yh0("Exceeded cutoff limit for max depth of cbor value");
        }
    }

    @Override
    public final int a() {
        return dz6.d((byte) 0xA0);
    }

    @Override
    public final int b() {
        return depth;
    }

    @Override
    public final int compareTo(Object o) {
        dz6 node = (dz6) o;
        // A different code means a different node kind, so the cast below is reached only for a
        // node reporting the same code.
        int compare = dz6.d((byte) 0xA0) - node.a();
        if (compare != 0) {
            return compare;
        }

        CborMap obj = (CborMap) o;

        // Fewer entries sort first.
        compare = entries.n.size() - obj.entries.n.size();
        if (compare != 0) {
            return compare;
        }

        Iterator iter1 = entries.entrySet().i();
        Iterator iter2 = obj.entries.entrySet().i();
        // Sizes are equal by now, so both iterators run out together. The result depends on the
        // maps' iteration order.
        while (iter1.hasNext() || iter2.hasNext()) {
            Map.Entry entry1 = (Map.Entry) iter1.next();
            Map.Entry entry2 = (Map.Entry) iter2.next();

            compare = ((dz6) entry1.getKey()).compareTo((dz6) entry2.getKey());
            if (compare != 0) {
                return compare;
            }
            compare = ((dz6) entry1.getValue()).compareTo((dz6) entry2.getValue());
            if (compare != 0) {
                return compare;
            }
        }

        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CborMap obj = (CborMap) o;
        return entries.equals(obj.entries);
    }

    @Override
    public final int hashCode() {
        // Equal maps give equal hashes, which matches equals.
        return Arrays.hashCode(new Object[]{dz6.d((byte) 0xA0), entries});
    }

    @Override
    public final String toString() {
        nq6 entries = this.entries;
        // An empty map renders as "{}" without reaching the join.
        if (entries.isEmpty()) {
            return "{}";
        }
        LinkedHashMap<String, String> materialized = new LinkedHashMap<>();
        Iterator iterator = entries.entrySet().i();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String cKey = ((dz6) entry.getKey()).toString();
            String cValue = ((dz6) entry.getValue()).toString();
            // Newlines inside nested renderings gain two spaces so they indent one level deeper.
            // Entries whose keys render to the same text collapse into one.
            materialized.put(cKey.replace("\n", "\n  "), cValue.replace("\n", "\n  "));
        }
        kb4 onEach = new kb4(29);
        StringBuilder sb = new StringBuilder();
        sb.append("{\n  ");
        try {
            // The call declares IOException. If it is thrown, Assertions.fail gets it and toString
            // returns null.
            im4.A(sb, materialized.entrySet().iterator(), onEach);
        } catch (IOException e) {
            Assertions.fail(e);
            return null;
        }
        sb.append("\n}");
        return sb.toString();
    }
}
