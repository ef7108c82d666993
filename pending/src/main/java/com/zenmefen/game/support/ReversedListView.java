/*
 * Every read and write goes straight to the backing list through an index translated by
 * CollectionUtils; the view keeps no elements of its own.
 */
package com.zenmefen.game.support;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

// A live reversed view of the backing list.
public final class ReversedListView extends MutableListBase {
    public final List list;

    public ReversedListView(List list) {
        super(0);
        this.list = list;
    }

    @Override
    public final int getSize() {
        // Size is read from the backing list on each call, so index translation follows its
        // current length.
        return this.list.size();
    }

    @Override
    public final Object get(int index) {
        // Element access uses reverseElementIndex, while add uses reversePositionIndex because an
        // insertion point may equal the size.
        return this.list.get(CollectionUtils.reverseElementIndex(index, (List)this));
    }

    @Override
    public final Object set(int index, Object element) {
        return this.list.set(CollectionUtils.reverseElementIndex(index, (List)this), element);
    }

    @Override
    public final void add(int index, Object element) {
        this.list.add(CollectionUtils.reversePositionIndex(index, (List)this), element);
    }

    @Override
    public final Object removeAt(int index) {
        return this.list.remove(CollectionUtils.reverseElementIndex(index, (List)this));
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final Iterator iterator() {
        // Iterators walk this view, not the backing list, so they also see the reversed order.
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReversedListIterator(this, index);
    }
}
