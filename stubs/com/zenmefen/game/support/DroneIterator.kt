// The list iterator of Compose's snapshot state list (androidx.compose.runtime.snapshots'
// StateListIterator, internal) under the code's own name DroneIterator: ActionQueue's
// listIterator() hands out one over the real list's iterator.
package com.zenmefen.game.support

class DroneIterator<T>(private val iterator: MutableListIterator<T>) : MutableListIterator<T> by iterator
