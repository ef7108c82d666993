// The real Compose Color under the code's own name ColorValue: ColorValue(packed) boxes a packed
// colour value into the Color object; WHITE, GRAY and withAlpha give packed values.
package com.zenmefen.game.support

import androidx.compose.ui.graphics.Color

fun ColorValue(value: Long): Color = Color(value.toULong())

object ColorValue {
    @JvmField val WHITE: Long = Color.White.value.toLong()
    @JvmField val GRAY: Long = Color.Gray.value.toLong()
    @JvmStatic fun withAlpha(value: Long, alpha: Float): Long = Color(value.toULong()).copy(alpha = alpha).value.toLong()
}
