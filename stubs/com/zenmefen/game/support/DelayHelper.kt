// Compose's drag gesture detectors (androidx.compose.foundation.gestures) under the code's own
// names; the arguments the code leaves out (its mask) are the real defaults.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object DelayHelper {
    /** detectDragGestures(onDragStart, onDragEnd, onDragCancel = default, onDrag). */
    @JvmStatic
    fun awaitPointerEventScope(scope: PointerInputScope, onDragStart: (Offset) -> Unit, onDragEnd: () -> Unit,
                               onDrag: (PointerInputChange, Offset) -> Unit, continuation: Continuation<Unit>, mask: Int): Any? =
        (suspend { scope.detectDragGestures(onDragStart, onDragEnd, {}, onDrag) }).startCoroutineUninterceptedOrReturn(continuation)

    /** detectVerticalDragGestures(onDragStart = default, onDragEnd, onDragCancel = default, onVerticalDrag). */
    @JvmStatic
    fun awaitEachGesture(scope: PointerInputScope, onDragEnd: () -> Unit, onVerticalDrag: (PointerInputChange, Float) -> Unit,
                         continuation: Continuation<Unit>, mask: Int): Any? =
        (suspend { scope.detectVerticalDragGestures(onDragEnd = onDragEnd, onVerticalDrag = onVerticalDrag) })
            .startCoroutineUninterceptedOrReturn(continuation)
}
