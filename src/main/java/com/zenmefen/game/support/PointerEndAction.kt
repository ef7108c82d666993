package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/** A drag's step (GestureHandler kind 0): the point held follows the pointer. */
class PointerEndAction(private val point: MutableState<Any?>, private val kind: Int) : (PointerInputChange, Offset) -> kotlin.Unit {
    override fun invoke(change: PointerInputChange, amount: Offset) {
        change.consume()
        point.value = ((point.value as? Offset) ?: Offset.Zero) + amount
    }
}
