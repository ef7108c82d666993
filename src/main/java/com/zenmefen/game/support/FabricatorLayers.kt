package com.zenmefen.game.support

import kotlin.Unit
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * The fabricator's reveal layers. Kind 0 fades the rarity banner with its alpha; kind 1 grows the
 * part card with the reveal scale and fades it in with it.
 */
class RevealLayerBlock(private val state: State<*>, private val kind: Int) : OneArgFunction {
    override fun invoke(scope: Any?): Any? {
        val layer = scope as GraphicsLayerScope
        val value = (state.value as Number).toFloat()
        layer.alpha = value
        if (kind == 1) {
            layer.scaleX = value
            layer.scaleY = value
        }
        return Unit
    }
}

/** The hologram ring's layer: grown with the reveal scale and turned by the spin angle in degrees. */
class SpinLayerBlock(private val reveal: State<*>, private val spin: State<*>, private val kind: Int) : OneArgFunction {
    override fun invoke(scope: Any?): Any? {
        val layer = scope as GraphicsLayerScope
        val scale = (reveal.value as Number).toFloat()
        layer.scaleX = scale
        layer.scaleY = scale
        layer.rotationZ = (spin.value as Number).toFloat()
        return Unit
    }
}

/** The hologram ring: a circle outline in the part's colour, faded in with the reveal scale. */
class ColorDrawBlock(private val color: Long, private val reveal: State<*>, private val kind: Int) : OneArgFunction {
    override fun invoke(scope: Any?): Any? {
        val draw = scope as DrawScope
        val alpha = (reveal.value as Number).toFloat().coerceIn(0.0f, 1.0f)
        val stroke = 2.0f * draw.density
        draw.drawCircle(Color(color.toULong()), radius = draw.size.minDimension / 2.0f - stroke, alpha = alpha, style = Stroke(stroke))
        return Unit
    }
}
