/*
 * Draws into the DrawScope passed as its argument. The canvas width is split into equal slots, one
 * per colour, and each slot gets a bar that is 70% of the slot wide and centred in it.
 */
package com.zenmefen.game.support

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.sin

/**
 * The stem spectrum's bars (kind 5): one bar per stem in its colour, as tall as its animated level,
 * over a faint baseline wave that scrolls with the phase.
 */
class StemBarContent(
    private val levels: List<Any?>,
    private val colors: List<Color3>,
    private val phase: State<Any?>,
    private val kind: Int,
) : UnaryFunction {
    override fun invoke(scope: Any?): Any? {
        val draw = scope as DrawScope
        val count = colors.size
        // With no colours there are no slots, and returning here also keeps the width from being
        // divided by zero.
        if (count == 0) return kotlin.Unit
        val slot = draw.size.width / count
        val barWidth = slot * 0.7f
        val t = (phase.value as Number).toFloat()
        for (i in 0 until count) {
            // A level that is missing or not a number counts as 0.
            val level = (levels.getOrNull(i) as? Number)?.toFloat() ?: 0f
            val color = Color(colors[i].value.toULong())
            // The wave runs from 0 to 1, so the minimum bar height swings between 2% and 5% of the
            // canvas. For example, with a level of 0.5 and a height of 200, the bar is 100 tall,
            // well above the floor of 4 to 10, and drawn at an alpha of 0.625.
            val wave = (sin(t + i * 0.6f) + 1f) * 0.5f
            val floor = draw.size.height * (0.02f + 0.03f * wave)
            val barHeight = maxOf(floor, level * draw.size.height)
            draw.drawRect(
                color = color.copy(alpha = 0.25f + 0.75f * level),
                topLeft = Offset(i * slot + (slot - barWidth) / 2f, draw.size.height - barHeight),
                size = Size(barWidth, barHeight),
            )
        }
        return kotlin.Unit
    }
}
