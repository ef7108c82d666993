/*
 * A continuously animated diagnostic panel that draws a grid and scanline backdrop, an optionally
 * tinted bitmap on the left and a text readout on the right. Callers set the public fields
 * directly, and each update tick of the animator invalidates the view, so changes appear on the
 * next redraw without an explicit invalidate. The animator starts at construction, stops on detach
 * and starts again on attach.
 */
package com.zenmefen.game.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class DiagnosticPaperDollView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0)
{
    @JvmField var backdropBitmap: Bitmap? = null
    @JvmField var isAlarmActive: Boolean = false
    /**
     * Insertion order is preserved, so component rows are drawn top to bottom in the order they
     * were added; values are fractions where 1 means 100%.
     */
    @JvmField val componentStatus = linkedMapOf<String, Float>()
    @JvmField var systemIntegrity: Int = 100
    @JvmField var unitName: String = "UNKNOWN"
    @JvmField var squadName: String = "RESERVE"

    @JvmField val bgPaint = Paint().apply { color = Color.parseColor("#050805"); style = Paint.Style.FILL }
    @JvmField val gridPaint = Paint().apply { color = Color.parseColor("#101810"); strokeWidth = 2f; style = Paint.Style.STROKE }
    @JvmField val scanlinePaint = Paint().apply { color = Color.argb(15, 0, 255, 136); strokeWidth = 2f }
    @JvmField val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.MONOSPACE; textSize = 24f; color = Color.parseColor("#00FF88") }
    @JvmField val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.MONOSPACE; textSize = 18f; color = Color.parseColor("#3A4E3A") }

    /**
     * Only its update listener matters: 500 ms reversing cycles give a steady stream of redraws.
     */
    @JvmField val scanAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 500; repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE; interpolator = LinearInterpolator()
        addUpdateListener { invalidate() }; start()
    }

    override fun onDetachedFromWindow() { super.onDetachedFromWindow(); scanAnim.cancel() }

    /**
     * The isStarted check skips a second start while the animator is still running.
     */
    override fun onAttachedToWindow() { super.onAttachedToWindow(); if (!scanAnim.isStarted) scanAnim.start() }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        val gridSize = 40
        for (x in 0..width step gridSize) canvas.drawLine(x.toFloat(), 0f, x.toFloat(), height.toFloat(), gridPaint)
        for (y in 0..height step gridSize) canvas.drawLine(0f, y.toFloat(), width.toFloat(), y.toFloat(), gridPaint)

        // Faint horizontal lines every 6 pixels, drawn over the grid.
        for (i in 0 until height step 6) canvas.drawLine(0f, i.toFloat(), width.toFloat(), i.toFloat(), scanlinePaint)

        backdropBitmap?.let { bmp ->
            val viewportRatio = 0.60f; val drawTargetWidth = width * viewportRatio; val left = (drawTargetWidth - bmp.width) / 2f; val top = (height - bmp.height) / 2f
            val bgPaint = Paint()
            // Below 40 the bitmap is tinted red, from 40 to 74 yellow, and at 75 or more it is
            // drawn untinted.
            if (systemIntegrity < 40) { val redMatrix = ColorMatrix(); redMatrix.setScale(1.5f, 0.5f, 0.5f, 1.0f); bgPaint.colorFilter = ColorMatrixColorFilter(redMatrix) }
            else if (systemIntegrity < 75) { val yellowMatrix = ColorMatrix(); yellowMatrix.setScale(1.5f, 1.2f, 0.5f, 1.0f); bgPaint.colorFilter = ColorMatrixColorFilter(yellowMatrix) }
            canvas.drawBitmap(bmp, left, top, bgPaint)
        }

        val dataStartX = width * 0.65f; val dataStartY = 60f; val lineHeight = 30f
        // The header turns red only when integrity is under 30 and the alarm is on.
        headerPaint.color = if (systemIntegrity < 30 && isAlarmActive) Color.RED else Color.parseColor("#00FF88")
        canvas.drawText("UNIT: ${unitName}", dataStartX, dataStartY, headerPaint)
        canvas.drawText("SQUAD: ${squadName}", dataStartX, dataStartY + lineHeight, headerPaint)
        canvas.drawText("SYS_INTEGRITY: ${systemIntegrity}%", dataStartX, dataStartY + lineHeight * 2, headerPaint)

        val separatorY = 140f; canvas.drawLine(dataStartX, separatorY, width - 20f, separatorY, gridPaint)

        var componentY = separatorY + 40f
        for (entry in componentStatus.entries)
        {
            // The fraction is truncated, e.g. 0.875 becomes 87.
            val (component, integrity) = entry; val percent = (integrity * 100).toInt()
            // Branch order matters: zero or less is grey even with the alarm on, and an integrity
            // of 0.27 is dark red because it fails the 0.3 test.
            labelPaint.color = when { integrity <= 0f -> Color.parseColor("#222222"); integrity < 0.25f && isAlarmActive -> Color.WHITE; integrity >= 0.9f -> Color.parseColor("#00FF88"); integrity >= 0.65f -> Color.parseColor("#FFD700"); integrity >= 0.3f -> Color.parseColor("#FF3355"); else -> Color.parseColor("#880000") }
            // These thresholds differ from the colors, so 0.7 shows gold yet reads OK.
            val status = when { integrity <= 0f -> "OFFLINE"; integrity < 0.25f -> "CRITICAL"; integrity < 0.65f -> "DMG"; else -> "OK" }
            // Names are left-padded to 10 columns and the percent right-aligned in 3.
            canvas.drawText(String.format("%-10s %3d%% [%s]", component, percent, status), dataStartX, componentY, labelPaint)
            componentY += 35f
        }

        // Resets the color that the last component row left on the shared paint.
        val streamY = height - 40f; labelPaint.color = Color.parseColor("#3A4E3A")
        canvas.drawText(if (systemIntegrity > 0) "DATA_STREAM: NOMINAL" else "SIGNAL LOST", dataStartX, streamY, labelPaint)
    }
}
