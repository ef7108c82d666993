// The real Compose TextAlign under the code's own name, boxed where the code passes it on (the
// Text bridge takes it as an object).
package com.zenmefen.game.support

import androidx.compose.ui.text.style.TextAlign

object TextAlignment {
    @JvmField val Companion: TextAlign.Companion = TextAlign.Companion

    @JvmStatic fun center(): Any = TextAlign.Center
    @JvmStatic fun start(): Any = TextAlign.Start
    @JvmStatic fun end(): Any = TextAlign.End
}
