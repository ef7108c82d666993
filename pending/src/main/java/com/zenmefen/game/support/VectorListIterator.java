/*
 * Gives list-iterator access to a mutable persistent vector whose elements sit in a trie of
 * 32-wide leaves followed by a tail array. Positions below the trie size are read through
 * leafIterator, and the rest straight from vector.tail. Each mutation made through this iterator
 * goes to the vector and then refreshes size, the modCount snapshot and the leaf iterator. A
 * change made anywhere else makes the next call throw ConcurrentModificationException. lastIndex
 * is the position last returned, or -1 when remove and set are not allowed.
 */
package com.zenmefen.game.support;

import java.util.ConcurrentModificationException;

public final class VectorListIterator extends BaseListIterator {
    public TrieLeafIterator leafIterator;
    public final VectorBuilder vector;
    public int modCount;
    public int lastIndex;

    public VectorListIterator(VectorBuilder vector, int index) {
        super(index, vector.elementCount);
        this.vector = vector;
        modCount = vector.getModCount();
        lastIndex = -1;
        updateLeafIterator();
    }

    @Override
    public final void add(Object element) {
        checkForComodification();
        vector.add(index, element);
        index++;
        size = vector.getSize();
        modCount = vector.getModCount();
        // Clearing lastIndex makes remove or set directly after add throw.
        lastIndex = -1;
        updateLeafIterator();
    }

    public final void checkForComodification() {
        if (modCount != vector.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    public final void updateLeafIterator() {
        Object[] trieRoot;
        trieRoot = this.vector.root;
        if (trieRoot == null) {
            this.leafIterator = null;
            return;
        }
        // Rounds elementCount - 1 down to a multiple of 32 to get the number of trie elements.
        // With 70 elements, 69 & -32 = 64, so positions 0-63 are in the trie and 64-69 in the
        // tail.
        int tailStart = (this.vector.elementCount - 1) & -32;
        int currentIndex = this.index;
        int offset = currentIndex > tailStart ? tailStart : currentIndex;
        // Each trie level takes 5 bits of the index, so rootShift 5 gives height 2.
        int trieHeight = (this.vector.rootShift / 5) + 1;
        TrieLeafIterator iterator = this.leafIterator;
        if (iterator == null) {
            this.leafIterator = new TrieLeafIterator(trieRoot, offset, tailStart, trieHeight);
        } else {
            iterator.index = offset;
            iterator.size = tailStart;
            iterator.height = trieHeight;
            if (iterator.path.length < trieHeight) {
                iterator.path = new Object[trieHeight];
            }
            iterator.path[0] = trieRoot;
            // At the trie's end no leaf holds position tailStart, so the path is filled for offset
            // - 1, the last trie element.
            boolean isAtTail = offset == tailStart;
            iterator.isInRightEdge = isAtTail;
            int descendOffset = isAtTail ? 1 : 0;
            iterator.fillPath(offset - descendOffset, 1);
        }
    }

    @Override
    public final Object next() {
        Object first;
        checkForComodification();
        if (hasNext()) {
            int currentIndex = index;
            lastIndex = currentIndex;
            TrieLeafIterator iterator = leafIterator;
            if (iterator == null) {
                Object[] trieTail = this.vector.tail;
                index = currentIndex + 1;
                first = trieTail[currentIndex];
            } else if (iterator.hasNext()) {
                index++;
                first = iterator.next();
            } else {
                Object[] trieTail = this.vector.tail;
                int tailIndex = index;
                index = tailIndex + 1;
                // Tail positions are shifted by the trie size, so index 65 with size 64 reads
                // tail[1].
                first = trieTail[tailIndex - iterator.size];
            }
        } else {
            Assertions.throwNoSuchElement();
            first = null;
        }
        return first;
    }

    @Override
    public final Object previous() {
        Object first;
        checkForComodification();
        if (hasPrevious()) {
            int currentIndex = index;
            lastIndex = currentIndex - 1;
            TrieLeafIterator iterator = leafIterator;
            if (iterator == null) {
                Object[] trieTail = this.vector.tail;
                index = currentIndex - 1;
                first = trieTail[currentIndex - 1];
            } else {
                int i = index;
                int modifiedIndex = iterator.size;
                // Only positions strictly after the trie read from the tail. At index 64 with size
                // 64, the previous element, 63, comes from the trie.
                if (i > modifiedIndex) {
                    Object[] trieTail = this.vector.tail;
                    index = currentIndex - 1;
                    first = trieTail[currentIndex - 1 - modifiedIndex];
                } else {
                    index = currentIndex - 1;
                    first = iterator.previous();
                }
            }
        } else {
            Assertions.throwNoSuchElement();
            first = null;
        }
        return first;
    }

    @Override
    public final void remove() {
        checkForComodification();
        int removeIndex = this.lastIndex;
        if (removeIndex == -1) {
            StateErrors.throwIllegalState();
            return;
        }
        this.vector.removeAt(removeIndex);
        int lastIndex = this.lastIndex;
        // After next, lastIndex is one below index, so the cursor steps back onto the removed
        // slot. After previous the two are equal, and index stays put.
        if (lastIndex < index) {
            index = lastIndex;
        }
        this.size = this.vector.getSize();
        this.modCount = this.vector.getModCount();
        this.lastIndex = -1;
        updateLeafIterator();
    }

    @Override
    public final void set(Object element) {
        checkForComodification();
        int position = lastIndex;
        if (position == -1) {
            StateErrors.throwIllegalState();
            return;
        }
        // set leaves index and lastIndex as they are, so it may be repeated. The element count is
        // unchanged, so size is not refreshed.
        VectorBuilder vector = this.vector;
        vector.set(position, element);
        this.modCount = vector.getModCount();
        updateLeafIterator();
    }
}
