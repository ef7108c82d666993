package com.zenmefen.game

/** Text helpers under the names the startup code calls. */
object StringUtil {
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
