// The real material3 ButtonDefaults under the code's own names: button colours from packed colour
// values (0 leaves a colour at its theme default), run in the caller's composition.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

open class ButtonStyles {
    companion object {
        @JvmField val DEFAULTS: ButtonDefaults = ButtonDefaults
        @JvmField val defaults: ButtonDefaults = ButtonDefaults
        @JvmField val instance: ButtonDefaults = ButtonDefaults
        @JvmField val DEFAULT_PADDING: PaddingValues = ButtonDefaults.ContentPadding

        /** ButtonDefaults.buttonColors(container, content, disabled container). */
        @JvmStatic fun colors(container: Long, content: Long, disabledContainer: Long, composer: Composer, changed: Int): ButtonColors {
            var result: ButtonColors? = null
            runComposable(composer) {
                val defaults = ButtonDefaults.buttonColors()
                // A packed 0 (Color.Transparent) falls back to the theme default in this stub,
                // whereas material3's buttonColors would use a transparent colour as given; the
                // changed flags are not passed on.
                result = ButtonDefaults.buttonColors(
                    containerColor = if (container != 0L) colorOf(container) else defaults.containerColor,
                    contentColor = if (content != 0L) colorOf(content) else defaults.contentColor,
                    disabledContainerColor = if (disabledContainer != 0L) colorOf(disabledContainer) else defaults.disabledContainerColor,
                )
            }
            return result!!
        }

        @JvmStatic fun buttonColors(container: Long, content: Long, disabledContainer: Long, composer: Composer, changed: Int) =
            colors(container, content, disabledContainer, composer, changed)
        @JvmStatic fun a(container: Long, content: Long, disabledContainer: Long, composer: Composer, changed: Int) =
            colors(container, content, disabledContainer, composer, changed)
    }
}
