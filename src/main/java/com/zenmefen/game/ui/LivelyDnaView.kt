/*
 * A view that stores a sequence and redraws whenever it is set, painting one equal-width slice per
 * character.
 */
package com.zenmefen.game.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The diagnostics preview's DNA strip: one coloured bar per character of the unit's sequence. */
class LivelyDnaView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var sequence: String = ""
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sequence.isEmpty()) return
        // Dividing as floats lets the bars reach the right edge; for example, 100 px over 3
        // characters gives bars of 33.33 px.
        val barWidth = width.toFloat() / sequence.length
        for ((i, c) in sequence.withIndex()) {
            // The character code is multiplied, and its low 24 bits become RGB with full alpha, so
            // the same character always draws in the same opaque colour.
            paint.color = 0xFF000000.toInt() or ((c.code * 2654435761L).toInt() and 0xFFFFFF)
            canvas.drawRect(i * barWidth, 0.0f, (i + 1) * barWidth, height.toFloat(), paint)
        }
    }
}
