// The code's names for Compose's enter and exit transitions: each hands on to the real
// androidx.compose.animation slide and fade.
package com.zenmefen.game.support

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally

object Transitions {
    @JvmStatic fun enterSlide(offset: OffsetFunction): EnterTransition = slideInHorizontally(initialOffsetX = offset)
    @JvmStatic fun enterFade(): EnterTransition = fadeIn()
    @JvmStatic fun exitFade(): ExitTransition = fadeOut()
}
