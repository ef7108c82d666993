// The real Compose animateFloatAsState, CircularProgressIndicator and LinearEasing under the code's
// own names (AnimationStates, ProgressIndicators, Easings), run in the caller's composition.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AnimationStates {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun animateFloat(target: Float, spec: AnimationSpec<Float>, label: String, finished: kotlin.jvm.functions.Function1<*, *>?,
                                composer: Composer, changed: Int, mask: Int): State<Float> {
        var state: State<Float>? = null
        runComposable(composer) { state = animateFloatAsState(target, spec, label = label, finishedListener = finished as ((Float) -> Unit)?) }
        return state!!
    }
}

object ProgressIndicators {
    @JvmStatic fun circular(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, mask: Int) {
        // The track color and stroke cap are ignored in this stub, so Material3's defaults draw
        // them. The real CircularProgressIndicator takes both.
        runComposable(composer) { CircularProgressIndicator(modifier ?: Modifier, colorOf(color), strokeWidth.dp) }
    }
}

object Easings {
    @JvmField val LINEAR: Easing = LinearEasing
}
