/*
 * Holds the position state of a group of span items and forwards every LayoutResult call (placing,
 * attributes, width, height, callback) to the wrapped delegate. Only cursor, dirty and scroll are
 * mutable. shiftItems is the only code here that changes them. It moves the cursor back by a shift
 * and moves every item's offset and odd-indexed bounds forward by the same amount. It does this
 * only when the group is unlocked, holds items and a run, and has room for the move.
 */
package com.zenmefen.game.support;

import java.util.List;
import java.util.Map;

public final class SpanGroup implements LayoutResult {

    public final SpanItem run;
    public int cursor;
    public boolean dirty;
    public float scroll;
    public final LayoutResult delegate;
    public final float speed;
    public final boolean locked;
    public final OwnerScope owner;
    public final ItemHandler handler;
    public final long timestamp;
    public final List items;
    public final int startOffset;
    public final int endOffset;
    public final int minIndex;
    public final LayoutSpec layoutParams;
    public final int spanCount;
    public final int spanIndex;

    public SpanGroup(
            SpanItem run,
            int cursor,
            boolean dirty,
            float scroll,
            LayoutResult delegate,
            float speed,
            boolean locked,
            OwnerScope owner,
            ItemHandler handler,
            long timestamp,
            List items,
            int startOffset,
            int endOffset,
            int minIndex,
            LayoutSpec layoutParams,
            int spanCount,
            int spanIndex) {
        this.run = run;
        this.cursor = cursor;
        this.dirty = dirty;
        this.scroll = scroll;
        this.speed = speed;
        this.locked = locked;
        this.owner = owner;
        this.handler = handler;
        this.timestamp = timestamp;
        this.items = items;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.minIndex = minIndex;
        this.layoutParams = layoutParams;
        this.spanCount = spanCount;
        this.spanIndex = spanIndex;
        this.delegate = delegate;
    }

    @Override
    public void place() { this.delegate.place(); }

    @Override
    public Map getAttributes() { return this.delegate.getAttributes(); }

    @Override
    public int getWidth() { return this.delegate.getWidth(); }

    @Override
    public int getHeight() { return this.delegate.getHeight(); }

    @Override
    public InvokeCallback getCallback() { return this.delegate.getCallback(); }

    /**
     * Returns false and changes nothing if any guard fails. The guards are a lock, an empty list,
     * a missing run, an out-of-range cursor, or too little room. Otherwise it applies the shift
     * and returns true.
     */
    public boolean shiftItems(int shift, boolean flagExtent) {
        if (this.locked) return false;
        List groupItems = this.items;
        if (groupItems.isEmpty()) return false;
        if (this.run == null) return false;
        int runLength = this.run.size;
        // The cursor moves opposite to the items. For example, cursor 3 with shift 1 targets 2,
        // which must lie in [0, run.size).
        int targetCursor = this.cursor - shift;
        if (targetCursor < 0 || targetCursor >= runLength) return false;
        SpanItem minItem = (SpanItem) CollectionUtils.first(groupItems);
        SpanItem maxItem = (SpanItem) CollectionUtils.last(groupItems);
        int minX = minItem.offset;
        if (shift < 0) {
            // For a negative shift, the room is the smaller of the first and last item ends past
            // startOffset and endOffset. For example, minX 10, size 20 and startOffset 25 give 5,
            // so shift -5 is rejected because 5 <= 5.
            int spaceRemaining = Math.min(minX + minItem.size - this.startOffset, maxItem.offset + maxItem.size - this.endOffset);
            if (spaceRemaining <= -shift) return false;
        } else {
            // For a positive shift, the room is the smaller of the gaps from the first item's
            // offset to startOffset and from the last item's offset to endOffset. The shift must
            // be strictly smaller than that room.
            int spaceRemaining = Math.min(this.startOffset - minX, this.endOffset - maxItem.offset);
            if (spaceRemaining <= shift) return false;
        }
        this.cursor -= shift;
        int listSize = groupItems.size();
        for (int idx = 0; idx < listSize; idx++) {
            SpanItem item = (SpanItem) groupItems.get(idx);
            int[] boundsArray = item.bounds;
            item.offset += shift;
            int arrayLen = boundsArray.length;
            for (int j2 = 0; j2 < arrayLen; j2++) {
                // Only odd indices of bounds move. Even entries keep their values.
                if (j2 % 2 == 1) { boundsArray[j2] += shift; }
            }
            // When flagExtent is set, the item's updater is rerun for every element index with the
            // item's current state after the offset change.
            if (flagExtent) {
                int elementCount = item.elements.size();
                for (int j3 = 0; j3 < elementCount; j3++) {
                    item.updater.update(j3, item.state);
                }
            }
        }
        // scroll records only the latest shift, not a running total.
        this.scroll = (float) shift;
        // A positive shift marks the group dirty. Nothing here ever clears the flag.
        if (!this.dirty && shift > 0) { this.dirty = true; }
        return true;
    }
}
