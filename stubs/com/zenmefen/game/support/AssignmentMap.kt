// Compose's snapshot state map (androidx.compose.runtime.snapshots.SnapshotStateMap, a final
// class) under the code's own name AssignmentMap: every call hands on to a real SnapshotStateMap.
package com.zenmefen.game.support

import androidx.compose.runtime.snapshots.SnapshotStateMap

open class AssignmentMap<K, V> private constructor(private val map: SnapshotStateMap<K, V>) : MutableMap<K, V> by map {
    constructor() : this(SnapshotStateMap())
}
