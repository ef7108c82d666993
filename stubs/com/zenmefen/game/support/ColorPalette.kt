// The type under which the code holds Color3's companion (the app's colours by name); other parts
// add the static colour members they call on it: bright and highlightBorder are the real
// Color.White, dark and contrastColor Color.Black, muted and dim Color3's MUTED and LABEL.
package com.zenmefen.game.support

import androidx.compose.ui.graphics.Color

open class ColorPalette {
    companion object {
        @JvmStatic fun bright(): Long = Color.White.value.toLong()
        @JvmStatic fun dark(): Long = Color.Black.value.toLong()
        @JvmStatic fun highlightBorder(): Long = Color.White.value.toLong()
        @JvmStatic fun contrastColor(): Long = Color.Black.value.toLong()
        @JvmStatic fun muted(): Long = Color3.MUTED
        @JvmStatic fun dim(): Long = Color3.LABEL
    }
}
