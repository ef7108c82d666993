// The real Compose Color under the code's own name UiColor: box turns a packed colour value into
// the boxed colour the code keeps in pairs and reads back with value(), withAlpha is
// Color.copy(alpha).
package com.zenmefen.game.common

import androidx.compose.ui.graphics.Color

class UiColor(private val color: Color) {
    fun value(): Long = color.value.toLong()

    companion object {
        @JvmStatic fun box(value: Long): Any = UiColor(Color(value.toULong()))
        @JvmStatic fun withAlpha(value: Long, alpha: Float): Long = Color(value.toULong()).copy(alpha = alpha).value.toLong()
    }
}
