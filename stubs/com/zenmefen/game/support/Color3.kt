// A Compose colour as the code keeps it: the real androidx.compose.ui.graphics.Color's packed
// value (a long), boxed here where the code boxes it, with the app's theme colours by name and
// the colour operations it calls, each handing on to the real Color. The theme colours are the
// terminal palette of the first commit's screens (GameScreensKt: orange accent, green, red, gray
// on near-black).
package com.zenmefen.game.support

import androidx.compose.ui.graphics.Color

open class Color3(@JvmField val value: Long) {
    override fun equals(other: Any?): Boolean = other is Color3 && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = Color(value.toULong()).toString()

    companion object : ColorPalette() {
        private fun c(argb: Long): Long = androidx.compose.ui.graphics.Color(argb).value.toLong()

        @JvmField val ACCENT = c(0xFFE8A020L)
        @JvmField val activeBorderColor = ACCENT
        @JvmField val ICON_ON = ACCENT
        @JvmField val THUMB_ON = ACCENT
        @JvmField val HIGHLIGHT_UPGRADE = ACCENT
        @JvmField val LABEL = c(0xFFBBBBBBL)
        @JvmField val lightGray = LABEL
        @JvmField val VALUE_TEXT = LABEL
        @JvmField val captionColor = LABEL
        @JvmField val TEXT = c(0xFFFFFFFFL)
        @JvmField val activeTextColor = TEXT
        @JvmField val contrastColor = TEXT
        @JvmField val WHITE = TEXT
        @JvmField val white = TEXT
        @JvmField val MUTED = c(0xFF8A9E8AL)
        @JvmField val GRAY = MUTED
        @JvmField val gray = MUTED
        @JvmField val NEUTRAL = MUTED
        @JvmField val ICON_OFF = MUTED
        @JvmField val ALERT = c(0xFFFF3030L)
        @JvmField val HIGHLIGHT = c(0xFF00D878L)
        @JvmField val highlightColor = HIGHLIGHT
        @JvmField val HIGHLIGHT_SPAWN = HIGHLIGHT
        @JvmField val BLACK = c(0xFF000000L)
        @JvmField val DARK_GRAY = c(0xFF3A4E3AL)
        @JvmField val White = TEXT
        @JvmField val TRANSPARENT = Color.Transparent.value.toLong()
        @JvmField val black = BLACK
        @JvmField val SCRIM = c(0xCC000000L)
        @JvmField val SHADOW = c(0x80000000L)
        @JvmField val shadowColor = SHADOW
        @JvmField val CLEAR_FILL = Color.Transparent.value.toLong()
        @JvmField val UNSPECIFIED = Color.Unspecified.value.toLong()
        @JvmField val unspecified = UNSPECIFIED
        @JvmField val DEFAULT = UNSPECIFIED

        @JvmStatic fun fromArgb(argb: Long): Long = c(argb)
        @JvmStatic fun fromInt(argb: Int): Long = androidx.compose.ui.graphics.Color(argb).value.toLong()
        @JvmStatic fun fromArgbInt(argb: Int): Long = fromInt(argb)
        @JvmStatic fun fromHex(argb: Int): Long = fromInt(argb)

        /** The colour with its alpha replaced. */
        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
        @JvmStatic fun c(color: Long, alpha: Float): Long = withAlpha(color, alpha)

        @JvmStatic fun red(color: Long): Float = Color(color.toULong()).red
        @JvmStatic fun green(color: Long): Float = Color(color.toULong()).green
        @JvmStatic fun blue(color: Long): Float = Color(color.toULong()).blue

        @JvmStatic fun areEqual(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun equalsRaw(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun equalsValue(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun describe(color: Long): String = Color(color.toULong()).toString()

        // Compose's named colours under their short field names (Color.Companion in declaration
        // order from b): Black, Gray, LightGray, White, Red.
        @JvmField val b = Color.Black.value.toLong()
        @JvmField val d = Color.Gray.value.toLong()
        @JvmField val f = Color.White.value.toLong()
        @JvmField val g = Color.Red.value.toLong()
    }
}
