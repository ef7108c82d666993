/*
 * Iterates a ModTrackedList as a sequence of one element: hasNext stays true until next runs once,
 * and next returns the owner's current value. A count read from the owner at construction is
 * checked again on next and remove, and remove clears the whole owner.
 */
package com.zenmefen.game.support;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CollectionIterator<E> implements Iterator<E> {
    public boolean exhausted;
    public final ModTrackedList owner;
    public final int expectedModCount;

    public CollectionIterator(ModTrackedList owner) {
        this.owner = owner;
        this.expectedModCount = ModTrackedList.snapshotModCount(owner);
    }

    public final void checkForComodification() {
        if (ModTrackedList.currentModCount(this.owner) != this.expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + ModTrackedList.modCountValue(this.owner) + "; expected: " + this.expectedModCount);
        }
    }

    @Override
    public boolean hasNext() {
        return !this.exhausted;
    }

    @Override
    public E next() {
        // A second call to next fails through Assertions.fail instead of yielding a value.
        if (this.exhausted) {
            Assertions.fail();
            return null;
        }
        this.exhausted = true;
        checkForComodification();
        ModTrackedList modTrackedList = this.owner;
        return (E) modTrackedList.current;
    }

    @Override
    public void remove() {
        checkForComodification();
        this.owner.clear();
    }
}
