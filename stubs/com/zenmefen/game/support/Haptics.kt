// Compose's HapticFeedback.performHapticFeedback under the code's own call: the real call with the
// type's int value (9 is HapticFeedbackType.TextHandleMove), which Java cannot spell.
package com.zenmefen.game.support

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

object Haptics {
    @JvmStatic
    fun perform(feedback: HapticFeedback, type: Int) {
        feedback.performHapticFeedback(HapticFeedbackType(type))
    }
}
