// Compose's snapshot state list (androidx.compose.runtime.snapshots.SnapshotStateList, a final
// class) under the code's own name ActionQueue: every call hands on to a real SnapshotStateList,
// so reads and writes go through the snapshot system as the real list's do.
package com.zenmefen.game.support

import androidx.compose.runtime.snapshots.SnapshotStateList

open class ActionQueue<T> private constructor(private val list: SnapshotStateList<T>) : MutableList<T> by list {
    constructor() : this(SnapshotStateList())

    override fun listIterator(): MutableListIterator<T> = DroneIterator(list.listIterator())

    override fun listIterator(index: Int): MutableListIterator<T> = DroneIterator(list.listIterator(index))
}
