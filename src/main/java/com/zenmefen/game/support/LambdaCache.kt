package com.zenmefen.game.support

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics layer blocks by kind. Kind 7 is the step overlay's canvas layer: drawn offscreen, so
 * the spot's cut-out clears the scrim and not what lies under the layer.
 */
class LambdaCache(private val kind: Int) : UnaryFunction {
    override fun invoke(scope: Any?): Any? {
        (scope as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
        return kotlin.Unit
    }
}
