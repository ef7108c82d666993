// The real Compose Color under the code's own name UiColor: box turns a packed colour value into
// the Color object the code keeps in pairs, withAlpha is Color.copy(alpha).
package com.zenmefen.game.common

import androidx.compose.ui.graphics.Color

object UiColor {
    @JvmStatic fun box(value: Long): Any = Color(value.toULong())
    @JvmStatic fun withAlpha(value: Long, alpha: Float): Long = Color(value.toULong()).copy(alpha = alpha).value.toLong()
}
