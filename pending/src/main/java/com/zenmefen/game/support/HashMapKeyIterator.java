/*
 * Iterates the keys of a BaseHashMap trie and lets the caller remove the last returned key without
 * ending the walk. The inherited cursors array holds one NodeCursor per trie level, and
 * cursorIndex marks the active one. remove deletes through the backing map, then seekNode rebuilds
 * that cursor path from the root down to the key due next. expectedModCount is refreshed after
 * each removal made here, so only outside changes raise ConcurrentModificationException.
 */
package com.zenmefen.game.support;

import java.util.ConcurrentModificationException;

public class HashMapKeyIterator extends HashMapIterator {

    public final BaseHashMap map;
    public Object lastKey;
    public int expectedModCount;
    public boolean hasCurrent;

    public HashMapKeyIterator(BaseHashMap map, NodeCursor[] cursors) {
        super(map.root, cursors);
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    public void seekNode(int hash, NodeBitmap node, Object key, int level) {
        // Each level uses five hash bits; past shift 30 (level 7 gives 35) no bits remain, so the
        // node is scanned as a flat key/value array.
        int shift = level * 5;
        NodeCursor[] cursors = this.cursors;

        if (shift > 30) {
            NodeCursor cursor = cursors[level];
            Object[] entries = node.entries;
            int size = entries.length;
            cursor.set(size, 0, entries);

            // Steps two slots at a time until the key matches; the key must be in this node,
            // because the loop has no other exit.
            while (true) {
                NodeCursor currentCursor = cursors[level];
                int idx = currentCursor.index;
                Object currentKey = currentCursor.keys[idx];
                if (ObjectEquality.equal(currentKey, key)) {
                    break;
                }
                cursors[level].index += 2;
            }
            this.cursorIndex = level;
            return;
        }

        int extractedBits = LayoutUtils.extractBits(hash, shift);
        int bit = 1 << extractedBits;

        // A set bit means the key is stored in this node, so the descent stops at its data index;
        // otherwise the cursor records the child's index and the search recurses one level down.
        if (node.has(bit)) {
            int dataIndex = node.index(bit);
            NodeCursor cursor = cursors[level];
            Object[] entries = node.entries;

            int bitmap = node.bitmap;
            int bitCount = Integer.bitCount(bitmap);
            int scaledLength = bitCount * 2;

            cursor.set(scaledLength, dataIndex, entries);
            this.cursorIndex = level;
        } else {
            int childIndex = node.childIndex(bit);
            NodeBitmap child = node.child(childIndex);

            NodeCursor cursor = cursors[level];
            Object[] entries = node.entries;

            int bitmap = node.bitmap;
            int bitCount = Integer.bitCount(bitmap);
            int scaledLength = bitCount * 2;

            cursor.set(scaledLength, childIndex, entries);
            seekNode(hash, child, key, level + 1);
        }
    }

    public Object next() {
        int currentModCount = this.map.modCount;
        if (currentModCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!this.hasNext) {
            Assertions.fail();
            return null;
        }
        NodeCursor cursor = this.cursors[this.cursorIndex];
        int idx = cursor.index;
        // The key is read before super.next advances, so lastKey is the key being returned.
        this.lastKey = cursor.keys[idx];
        this.hasCurrent = true;
        return super.next();
    }

    public void remove() {
        if (!this.hasCurrent) {
            Panics.raise();
            return;
        }

        // The next key is captured before removal because removing can reshape the nodes under the
        // cursors.
        if (this.hasNext) {
            if (!this.hasNext) {
                Assertions.fail();
                return;
            }
            NodeCursor cursor = this.cursors[this.cursorIndex];
            int idx = cursor.index;
            Object nextKey = cursor.keys[idx];
            BorderModifier.backingMap(this.map).remove(this.lastKey);
            // Re-position on the key that followed the removed one
            int hashCode = nextKey != null ? nextKey.hashCode() : 0;
            seekNode(hashCode, this.map.root, nextKey, 0);
        } else {
            BorderModifier.backingMap(this.map).remove(this.lastKey);
        }

        this.lastKey = null;
        this.hasCurrent = false;
        // A second remove without another next fails the hasCurrent check.
        this.expectedModCount = this.map.modCount;
    }
}
