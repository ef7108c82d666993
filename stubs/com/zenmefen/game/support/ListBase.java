package com.zenmefen.game.support;

import java.util.AbstractList;
import java.util.List;

// Under the code's own name: a read-only list view over a backing list (the copies' list wrappers extend it).
public abstract class ListBase extends AbstractList {
    public final List backing;

    public ListBase(List backing) {
        this.backing = backing;
    }

    @Override
    public Object get(int index) {
        return backing.get(index);
    }

    @Override
    public int size() {
        return backing.size();
    }
}
