// The real foundation Canvas under the code's own name, run in the caller's composition.
package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

object CanvasLayer {
    @JvmStatic fun draw(modifier: Modifier, onDraw: kotlin.jvm.functions.Function1<*, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST") val body = onDraw as (DrawScope) -> Any?
        runComposable(composer) { Canvas(modifier) { body(this) } }
    }
}
