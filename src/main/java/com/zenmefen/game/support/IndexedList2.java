/*
 * Pairs a mode number with a list of children: the no-argument form gives mode 1 and a one-element
 * list holding null, and the ArrayList form gives mode 0.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IndexedList2 {
    public final int mode;
    public final List children;

    public IndexedList2() {
        this.mode = 1;
        this.children = Collections.singletonList(null);
    }

    public IndexedList2(int mode, List children) {
        this.mode = mode;
        this.children = children;
    }

    public IndexedList2(ArrayList arrayList) {
        this.mode = 0;
        this.children = arrayList;
    }

}
