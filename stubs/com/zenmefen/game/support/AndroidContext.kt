// Compose's HapticFeedback under the code's own name, with the int-typed calls the code makes
// (the int is the HapticFeedbackType's value): hands on to the real HapticFeedback.
package com.zenmefen.game.support

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class AndroidContext(@JvmField val feedback: HapticFeedback) {
    fun perform(type: Int) = feedback.performHapticFeedback(HapticFeedbackType(type))
}
