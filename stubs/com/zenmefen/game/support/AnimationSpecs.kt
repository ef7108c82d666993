// The real Compose animation specs and infinite transitions under the code's own names. The code
// passes enums as R8 leaves them (ordinal + 1: RepeatMode 1 Restart, 2 Reverse) and default
// masks as the real functions take them. EasingCurves is here too;
// CloseUtilsKt holds the infinite transitions.
package com.zenmefen.game.support

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AnimationSpecs {
    /** tween(durationMillis, delay 0, easing) with a default mask (bit 2 easing). */
    @JvmStatic fun tween(durationMillis: Int, mask: Int, easing: Easing?): DurationBasedAnimationSpec<Float> =
        androidx.compose.animation.core.tween(durationMillis, 0, if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing)

    /** tween(durationMillis, delay 0, easing) under its short name. */
    @JvmStatic fun S(durationMillis: Int, mask: Int, easing: Easing?): DurationBasedAnimationSpec<Float> = tween(durationMillis, mask, easing)
    @JvmStatic fun infiniteRepeatable(spec: DurationBasedAnimationSpec<Float>, repeatMode: Int, mask: Int): InfiniteRepeatableSpec<Float> =
        infiniteRepeatable(spec, if (repeatMode == 2) RepeatMode.Reverse else RepeatMode.Restart)
    @JvmStatic fun infiniteRepeat(spec: DurationBasedAnimationSpec<Float>, repeatMode: Int, mask: Int) = infiniteRepeatable(spec, repeatMode, mask)
    @JvmStatic fun repeated(spec: DurationBasedAnimationSpec<Float>, repeatMode: Int, mask: Int) = infiniteRepeatable(spec, repeatMode, mask)
    @JvmStatic fun z(spec: DurationBasedAnimationSpec<Float>, repeatMode: Int, mask: Int) = infiniteRepeatable(spec, repeatMode, mask)

    /** foundation's Canvas; the code's draw lambda gets the scope as a DrawCommands. */
    @Composable @JvmStatic fun canvas(modifier: Modifier, onDraw: Function1<Any?, Any?>) {
        Canvas(modifier) { onDraw.invoke(DrawCommands.of(this)) }
    }
}

object EasingCurves {
    @JvmField val DEFAULT: Easing = FastOutSlowInEasing
    @JvmField val STANDARD: Easing = FastOutSlowInEasing
    @JvmField val standard: Easing = FastOutSlowInEasing
    @JvmField val defaultEasing: Easing = FastOutSlowInEasing
    @JvmField val c: Easing = FastOutSlowInEasing
}
