// Compose's HapticFeedbackType under the code's own name: the calls only touch its companion.
package com.zenmefen.game.support;

public final class EditorCompanion {
    public static final androidx.compose.ui.hapticfeedback.HapticFeedbackType.Companion Companion = androidx.compose.ui.hapticfeedback.HapticFeedbackType.Companion;

    private EditorCompanion() {
    }
}
