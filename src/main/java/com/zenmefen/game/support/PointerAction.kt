package com.zenmefen.game.support

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The stem spectrum's resize handle (kind 5): a vertical drag changes the panel's height, kept in
 * dp in the height cell, between 60 and 300 dp.
 */
class PointerAction(private val height: MutableState<Any?>, private val kind: Int) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures { change, dragAmount ->
            change.consume()
            val current = (height.value as Dp).value
            height.value = Dp((current + dragAmount / density).coerceIn(60f, 300f))
        }
    }
}
