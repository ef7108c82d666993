/*
 * Walks a hash table's metadata words group by group and hands the element of each slot whose
 * marker byte is below 128 to an ElementEmitter, storing the slot index in the tracker first. Each
 * LongArray entry packs eight one-byte markers, lowest byte first. invokeSuspend scans from group
 * 0 on the first run. After each emit it saves its cursor into fields and suspends; on resume it
 * shifts past the emitted slot and continues. It returns Unit once the last group is exhausted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zenmefen.game.support

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/**
 * Emits the element of every occupied slot in the hash table of [owner], one at a time,
 * storing the slot's index in [tracker] before each element is emitted.
 */
class Utf8ScanCollector(
    val owner: HashSetView,
    val tracker: SlotCursor,
    completion: Continuation<*>?
) : RestrictedSuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * The fields from here down hold the scan cursor across each suspension; they are written just
     * before emit and read back when label is 1.
     */
    var currentTracker: SlotCursor? = null
    var currentOwner: HashSetView? = null
    var metadata: LongArray? = null
    var lastGroup = 0
    var groupIndex = 0
    var slotsInGroup = 0
    var slotIndex = 0
    var slots = 0L
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = Utf8ScanCollector(owner, tracker, completion)
        collector.scope = value
        return collector as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as Utf8ScanCollector).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var slotIndex = 0
        var slotsInGroup = 0
        var slots = 0L
        var groupIndex: Int
        val lastGroup: Int
        val metadata: LongArray
        val owner: HashSetView
        val tracker: SlotCursor
        val emitter: ElementEmitter
        // Set when scanning has to continue at the start of a group.
        var scanGroups: Boolean
        // Label 1 restores the cursor saved before the last emit.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            slotIndex = this.slotIndex
            slotsInGroup = this.slotsInGroup
            slots = this.slots
            groupIndex = this.groupIndex
            lastGroup = this.lastGroup
            metadata = this.metadata!!
            owner = this.currentOwner!!
            tracker = this.currentTracker!!
            emitter = this.scope as ElementEmitter
            result.getOrThrow()
            // Step past the slot whose element was just emitted.
            scanGroups = false
            do {
                // Example: at slotIndex 2 in an 8-slot group, the shift drops slot 2's byte, and
                // the loop keeps shifting past bytes of 128 or more until it stops at the next
                // byte below 128.
                slots = slots shr 8
                if (++slotIndex >= slotsInGroup) {
                    // Running off the end of a full 8-slot group that is not the last moves on to
                    // scanning the next group; running off the 7-slot last group ends the
                    // sequence.
                    if (slotsInGroup == 8 && groupIndex != lastGroup) {
                        groupIndex++
                        scanGroups = true
                        break
                    }
                    return Unit
                }
            } while ((slots and 0xffL) >= 128L)
        } else {
            result.getOrThrow()
            emitter = this.scope as ElementEmitter
            owner = this.owner
            metadata = owner.table.metadata
            // Groups 0 to size-2 are scanned. For example, a 3-word array gives lastGroup 1, and
            // an array shorter than 2 words yields nothing.
            lastGroup = metadata.size - 2
            if (lastGroup < 0) {
                return Unit
            }
            tracker = this.tracker
            groupIndex = 0
            scanGroups = true
        }
        if (scanGroups) {
            scan@ while (true) {
                // In the test below, a byte counts only if its top bit is set and its lowest bit
                // is clear. A byte below 128 never counts, so a group holding one always enters
                // the slot loop.
                slots = metadata[groupIndex]
                // Skip groups in which every slot is empty or deleted (mask 0x8080808080808080).
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Example: groupIndex 2 with lastGroup 3 gives (-1).inv() = 0, so 8 slots;
                    // groupIndex 3 gives (0).inv() = -1, whose top bit yields 1, so 7.
                    slotIndex = 0
                    // The last group has only seven usable slots.
                    slotsInGroup = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                    while (slotIndex < slotsInGroup) {
                        if ((slots and 0xffL) < 128L) {
                            break@scan
                        }
                        slots = slots shr 8
                        slotIndex++
                    }
                    // In the last group, a pass that finds no byte below 128 ends the scan.
                    if (slotsInGroup != 8) {
                        return Unit
                    }
                }
                if (groupIndex == lastGroup) {
                    return Unit
                }
                groupIndex++
            }
        }
        // Example: group 2, slot 3 gives element index 19.
        val index = (groupIndex shl 3) + slotIndex
        tracker.index = index
        val element = owner.table.elements[index]
        this.scope = emitter
        this.currentTracker = tracker
        this.currentOwner = owner
        this.metadata = metadata
        this.lastGroup = lastGroup
        this.groupIndex = groupIndex
        this.slots = slots
        this.slotsInGroup = slotsInGroup
        this.slotIndex = slotIndex
        this.label = 1
        // Suspension is reported after every emit, whatever emit returns; the scan advances only
        // when this continuation is resumed at label 1.
        emitter.emit(this, element)
        return COROUTINE_SUSPENDED
    }
}
