// The real Compose Dp's text form under the code's own name.
package com.zenmefen.game.support

import androidx.compose.ui.unit.Dp

object oa1 {
    @JvmStatic fun b(value: Float): String = Dp(value).toString()
}
