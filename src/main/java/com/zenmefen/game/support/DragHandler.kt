package com.zenmefen.game.support

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The HUD's aim button as a swipe: dragging it up by more than 48 dp opens the target picker;
 * the distance is kept in [aimDrag] while the finger is down and goes back to 0 when it lifts.
 */
class DragHandler(
    private val aimDrag: MutableState<Float>,
    private val targetPickerOpen: MutableState<Boolean>,
    private val kind: Int,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onDragEnd = {
                if (aimDrag.value < -48f * density) targetPickerOpen.value = true
                aimDrag.value = 0f
            },
            onDragCancel = { aimDrag.value = 0f },
        ) { _, dragAmount -> aimDrag.value = aimDrag.value + dragAmount }
    }
}
