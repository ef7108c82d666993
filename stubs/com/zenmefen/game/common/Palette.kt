// The real Compose Color companion's named colours under the code's own names, as packed colour
// values: bright is Color.White, dark Color.Black, soft Color.LightGray and muted Color.Gray.
package com.zenmefen.game.common

import androidx.compose.ui.graphics.Color

object Palette {
    @JvmStatic fun bright(): Long = Color.White.value.toLong()
    @JvmStatic fun dark(): Long = Color.Black.value.toLong()
    @JvmStatic fun soft(): Long = Color.LightGray.value.toLong()
    @JvmStatic fun muted(): Long = Color.Gray.value.toLong()
}
