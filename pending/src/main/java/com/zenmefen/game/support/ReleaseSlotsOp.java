/*
 * Trims the last count slots of the slot writer's current parent group. It first releases any
 * RememberedHolder or ScopeUpdateScope held in those slots, then removes them and moves the
 * writer's current slot back to match. DEFAULT is built with the ComposeOperation arguments 1, 0
 * and 2.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.ScopeUpdateScope;

public final class ReleaseSlotsOp extends ComposeOperation {
    public static final ReleaseSlotsOp DEFAULT = new ReleaseSlotsOp(1, 0, 2);

    public ReleaseSlotsOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(OperationArgs args, ActionSink sink, Rope writer, ScopeTracker scopeTracker, ScopeHistory previousScopes) {
        int count = args.getInt(0);
        int i = writer.parent;
        int start = writer.dataIndex(writer.groups, writer.groupAddress(i));
        int end = writer.dataEnd(writer.groups, writer.groupAddress(i + 1));
        // Math.max keeps the release loop inside the group when count exceeds the group's slots;
        // for example, with start 10, end 14 and count 6, the loop starts at 10.
        int index = Math.max(start, end - count);
        // Release remembered values held in the trailing slots before removing them.
        while (true) {
            if (index >= end) {
                break;
            }
            Object obj = writer.slots[writer.slotAddress(index)];
            if (obj instanceof RememberedHolder) {
                scopeTracker.forget((RememberedHolder) obj);
            } else if (obj instanceof ScopeUpdateScope) {
                ((ScopeUpdateScope) obj).release();
            }
            index++;
        }
        // A count of zero or less is reported only after the release loop has already run.
        if (!(count > 0)) {
            DebugLog.fail("Check failed");
        }
        int i2 = writer.parent;
        int start2 = writer.dataIndex(writer.groups, writer.groupAddress(i2));
        // Removal begins count slots before the group's data end and must not begin before the
        // group's first slot.
        int removeStart = writer.dataEnd(writer.groups, writer.groupAddress(i2 + 1)) - count;
        if (removeStart < start2) {
            DebugLog.fail("Check failed");
        }
        writer.removeSlots(removeStart, count, i2);
        int i3 = writer.currentSlot;
        // The cursor is moved back by count only when it lies at or past the group's data start,
        // so slots before the group keep their positions.
        if (i3 >= start2) {
            writer.currentSlot = i3 - count;
        }
    }
}
