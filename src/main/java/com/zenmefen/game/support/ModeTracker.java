/*
 * Counts how often each integer occurs and reports which values share the highest count.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ModeTracker {
    public final HashMap counts = new HashMap();

    /**
     * Returns every key tied at the top count, in HashMap iteration order. Starting at -1 lets the
     * first entry always win. Counts {1:2, 4:2, 7:1} give [1, 4], and no counts give an empty
     * array.
     */
    public final int[] mostFrequentKeys() {
        ArrayList arrayList = new ArrayList();
        int i = -1;
        for (Map.Entry entry : (Set<Map.Entry>) this.counts.entrySet()) {
            if (((Integer) entry.getValue()).intValue() > i) {
                i = ((Integer) entry.getValue()).intValue();
                arrayList.clear();
                arrayList.add(entry.getKey());
            } else if (((Integer) entry.getValue()).intValue() != i) {
                continue;
            } else {
                arrayList.add(entry.getKey());
            }
        }
        return kotlin.collections.CollectionsKt.toIntArray(arrayList);
    }

    /**
     * A missing key counts as 0, so the first call for a value stores 1.
     */
    public final void increment(int i) {
        Integer num = i;
        HashMap hashMap = this.counts;
        Integer num2 = (Integer) hashMap.get(num);
        hashMap.put(num, Integer.valueOf((num2 == null ? 0 : num2.intValue()) + 1));
    }
}
