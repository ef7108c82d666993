// The type under which the code holds Color3's companion (the app's colours by name); other parts
// add the static colour members they call on it. highlightBorder and contrastColor are the real
// Color.White and Color.Black, the border and text of a chosen chip.
package com.zenmefen.game.support

import androidx.compose.ui.graphics.Color

open class ColorPalette {
    companion object {
        @JvmStatic fun highlightBorder(): Long = Color.White.value.toLong()
        @JvmStatic fun contrastColor(): Long = Color.Black.value.toLong()
    }
}
