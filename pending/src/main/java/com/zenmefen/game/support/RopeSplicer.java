/*
 * Copies one group, with all its nested groups, slot values and anchors, from one Rope into
 * another at the receiving rope's cursor, and can then delete it from the source rope. Group
 * records are five ints each: field 2 holds the parent index and field 4 the slot anchor, and both
 * are rewritten for the new position. The anchors that moved are returned.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RopeSplicer {
    // Copies the group at index, with its slots and anchors, from target into source at source's cursor
    public static List spliceRange(Rope target, int index, Rope source, boolean viaCursor, boolean advanceSource, boolean removeFromTarget) {
        int groupSize = target.subtreeSize(index);
        int end = index + groupSize;
        int startSlot = target.offsetOf(index);
        int endSlot = target.offsetOf(end);
        int slotCount = endSlot - startSlot;
        // This is read before any gap moves, since physicalIndex maps through the target's current
        // gap. A set bit carries the mark over through markGroup at the end.
        boolean marked = index >= 0 && (target.data[target.physicalIndex(index) * 5 + 1] & 0xc000000) != 0;
        source.insertGroups(groupSize);
        source.insertSlots(slotCount, source.cursor);
        // Pushing both gaps past the end of the range makes its groups and slots contiguous, which
        // the block copies below rely on.
        if (target.groupGapStart < end) {
            target.moveGroupGapTo(end);
        }
        if (target.slotGapStart < endSlot) {
            target.moveSlotGapTo(endSlot, end);
        }
        int[] data = source.data;
        int cursor = source.cursor;
        int[] targetData = target.data;
        int destOffset = cursor * 5;
        ArrayUtils.copyInto(destOffset, index * 5, end * 5, targetData, data);
        Object[] values = source.values;
        int currentSlot = source.currentSlot;
        System.arraycopy(target.values, startSlot, values, currentSlot, slotCount);
        int parent = source.parent;
        // The root of the copied range takes the receiving rope's current parent.
        data[destOffset + 2] = parent;
        // Parent links inside the range shift by the move distance. Copying index 10 to cursor 3
        // gives delta -7, so a child pointing at 12 now points at 5.
        int delta = cursor - index;
        int movedEnd = cursor + groupSize;
        int slotDelta = currentSlot - source.dataIndex(data, cursor);
        int gapOwner = source.slotGapOwner;
        int gapLength = source.slotGapLength;
        int capacity = values.length;
        for (int group = cursor; group < movedEnd; group++) {
            if (group != cursor) {
                data[group * 5 + 2] += delta;
            }
            int slot = source.dataIndex(data, group) + slotDelta;
            int gapStart;
            // Groups past the slot-gap owner are encoded with a gap start of 0 and the rest with
            // the real gap start. The owner index moves along as the copied groups reach it.
            if (gapOwner < group) {
                gapStart = 0;
            } else {
                gapStart = source.slotGapStart;
            }
            data[group * 5 + 4] = Rope.dataIndexToAnchor(slot, gapStart, gapLength, capacity);
            if (group == gapOwner) {
                gapOwner++;
            }
        }
        source.slotGapOwner = gapOwner;
        int firstAnchor = AnchorIndex.locate(target.anchors, index, target.size());
        int lastAnchor = AnchorIndex.locate(target.anchors, end, target.size());
        List list;
        // Only anchors inside [index, end) move. They are shifted by delta, inserted where the
        // cursor sorts in the receiving list, and then cut from the target list.
        if (firstAnchor < lastAnchor) {
            ArrayList anchors = target.anchors;
            ArrayList moved = new ArrayList<>(lastAnchor - firstAnchor);
            list = moved;
            for (int n = firstAnchor; n < lastAnchor; n++) {
                Anchor anchor = (Anchor) anchors.get(n);
                anchor.location += delta;
                moved.add(anchor);
            }
            int insertAt = AnchorIndex.locate(source.anchors, source.cursor, source.size());
            source.anchors.addAll(insertAt, list);
            anchors.subList(firstAnchor, lastAnchor).clear();
        } else {
            list = EmptyCollections.LIST;
        }
        if (!list.isEmpty()) {
            HashMap targetInfo = target.sourceInfo;
            HashMap sourceInfo = source.sourceInfo;
            // Source info follows its anchor only when both ropes keep such maps.
            if (targetInfo != null && sourceInfo != null) {
                int count = list.size();
                for (int n = 0; n < count; n++) {
                    Anchor anchor = (Anchor) list.get(n);
                    SourceInfo info = (SourceInfo) targetInfo.remove(anchor);
                    if (info != null) {
                        sourceInfo.put(anchor, info);
                    }
                }
            }
        }
        int previousParent = source.parent;
        source.updateParent(parent);
        int parentIndex = target.parentOf(target.data, index);
        boolean removed;
        // The cursor path enters the parent group, when there is one, before removing and closes
        // it again afterwards. The direct path removes the groups and then their slots by index.
        if (!removeFromTarget) {
            removed = false;
        } else if (viaCursor) {
            boolean hasParent = parentIndex >= 0;
            if (hasParent) {
                target.startGroup();
                target.shift(parentIndex - target.cursor);
                target.startGroup();
            }
            target.shift(index - target.cursor);
            removed = target.removeGroup();
            if (hasParent) {
                target.skipToGroupEnd();
                target.endGroup();
                target.skipToGroupEnd();
                target.endGroup();
            }
        } else {
            removed = target.removeRange(index, groupSize);
            target.removeSlots(startSlot, slotCount, index - 1);
        }
        // The anchors were already moved out, so a removal that still reports anchors is raised as
        // an error.
        if (removed) {
            Errors.raise("Unexpectedly removed anchors");
        }
        int nodeCount = source.nodeCount;
        int flags = data[destOffset + 1];
        // A group with bit 0x40000000 set counts as one node; otherwise the low 26 bits of its
        // flags give the count to add.
        source.nodeCount = nodeCount + ((0x40000000 & flags) != 0 ? 1 : flags & 0x3ffffff);
        // Without advanceSource the cursor stays at the start of the inserted groups.
        if (advanceSource) {
            source.cursor = movedEnd;
            source.currentSlot = currentSlot + slotCount;
        }
        if (marked) {
            source.markGroup(parent);
        }
        return list;
    }
}
