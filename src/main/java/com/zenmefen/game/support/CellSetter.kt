package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

/**
 * Kind 7: a reserve drone's card keeps its top-left corner in the root, packed as an offset, so a
 * drag that starts on the card starts where the card is.
 */
class CellSetter(private val cell: MutableState<Any?>, private val kind: Int) : CommandSender {
    override fun invoke(value: Any?): Any? {
        val position = (value as LayoutCoordinates).positionInRoot()
        cell.value = PackedOffset((position.x.toRawBits().toLong() shl 32) or (position.y.toRawBits().toLong() and 0xffffffffL))
        return kotlin.Unit
    }
}
