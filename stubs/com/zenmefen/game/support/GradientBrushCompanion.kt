// The real Compose Brush.Companion's vertical gradient under the code's own name
// GradientBrushCompanion: hands on to Brush.verticalGradient with the boxed colours.
package com.zenmefen.game.support

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object GradientBrushCompanion {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun vertical(companion: Brush.Companion, colors: List<*>): Brush = companion.verticalGradient(colors as List<Color>)
}
