// The real Compose TextAlign under the code's own name, boxed where the code passes it on (the
// Text bridge takes it as an object): `TextAlignment(3)` is the code's boxed TextAlign value 3
// (Center), which the bridge turns into the real TextAlign.
package com.zenmefen.game.support

import androidx.compose.ui.text.style.TextAlign

open class TextAlignment(@JvmField val value: Int) {
    /** The real TextAlign of this value. */
    val align: TextAlign
        get() = when (value) {
            1 -> TextAlign.Left
            2 -> TextAlign.Right
            3 -> TextAlign.Center
            4 -> TextAlign.Justify
            5 -> TextAlign.Start
            6 -> TextAlign.End
            else -> TextAlign.Unspecified
        }

    companion object {
        @JvmStatic fun center(): Any = TextAlign.Center
    }
}
