// The real Compose Modifier.pointerInput under the code's own names: the handler runs in the
// real PointerInputScope. PointerInputKt is another name of it.
package com.zenmefen.game.support

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

open class PointerInputs {
    companion object {
        @JvmStatic fun pointerInput(m: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier =
            m.pointerInput(key) { with(handler) { invoke() } }

        @JvmStatic fun pointerInputKeys(m: Modifier, keys: Array<Any?>, handler: PointerInputEventHandler): Modifier =
            m.pointerInput(*keys) { with(handler) { invoke() } }
    }
}

class PointerInputKt : PointerInputs()
