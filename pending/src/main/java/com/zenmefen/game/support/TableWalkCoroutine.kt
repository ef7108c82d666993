package com.zenmefen.game.support

import kotlin.Unit

/** Suspending walks over the occupied slots of hash tables, yielding entries, keys, elements or values depending on [kind]. */
class TableWalkCoroutine(private val kind: Int, private val source: Any) {

    suspend fun walk(collector: ItemCollector) {
        when (kind) {
            0 -> {
                val set = source as SetSource
                forEachFullSlot(set.map.metadata) { index ->
                    val map = set.map
                    // Key and value come from the same slot index. Each yield suspends the walk.
                    collector.yieldItem(ResolvedEntry(1, map.keys[index], map.values[index]))
                }
            }
            1 -> {
                val map = (source as SetSource).map
                val cachedKeys = map.keys
                forEachFullSlot(map.metadata) { index -> collector.yieldItem(cachedKeys[index]) }
            }
            2 -> {
                val set = (source as MapSource).set
                val cachedKeys = set.elements
                forEachFullSlot(set.metadata) { index -> collector.yieldItem(cachedKeys[index]) }
            }
            else -> {
                val map = (source as CollectionSource).map as SlotMap
                val cachedVals = map.values
                forEachFullSlot(map.metadata) { index -> collector.yieldItem(cachedVals[index]) }
            }
        }
    }

    /** Calls [action] with the index of every occupied slot; each metadata word holds eight control bytes. */
    private inline fun forEachFullSlot(metadata: LongArray, action: (Int) -> Unit) {
        // The final metadata word is never scanned.
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return
        for (group in 0..lastIndex) {
            var word = metadata[group]
            // skip words whose slots are all empty or deleted
            if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // This gives 8 for words before lastIndex and 7 for lastIndex itself, because the
                // inverted difference is negative only when they are equal. For example, three
                // words scan slots 0–14.
                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    // A full slot's control byte has its top bit clear, while empty and deleted
                    // bytes have it set.
                    if ((word and 0xFFL) < 0x80L) {
                        action((group shl 3) + slot)
                    }
                    // Only the low byte is tested, so the sign fill from the arithmetic shift does
                    // no harm.
                    word = word shr 8
                }
                // The last scanned word ends the walk.
                if (slotCount != 8) return
            }
        }
    }
}
