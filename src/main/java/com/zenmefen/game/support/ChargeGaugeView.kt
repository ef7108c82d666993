/*
 * Draws a floating gauge sized to the smaller side of its view: a translucent outline, three
 * concentric progress rings and centred readouts of steps, amps and battles won out of found.
 * Callers set the public fields and each draw reads them, with the skin strings choosing the
 * outline shape, the ring style and the number format. Drawing shares three Paint objects and one
 * RectF, so each step sets the colour and width it needs before it draws. Every touch is consumed:
 * a drag past 10 px moves the overlay window by rewriting its layout params, and a release without
 * a drag counts as a tap.
 */
package com.zenmefen.game.support

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The floating HUD gauge: three rings (steps quest, dock charge, recent proximity win rate) around
 * the step count, drawn in the selected HUD skin. Dragging moves the overlay window; a tap without
 * a drag runs [onTap].
 */
class ChargeGaugeView(
    context: Context,
    private val windowManager: WindowManager,
    private val layoutParams: WindowManager.LayoutParams,
    private val onTap: () -> Any?,
) : View(context) {
    /**
     * When true, the gauge sits inside another screen: it carries a PREVIEW label, and dragging no
     * longer moves any window.
     */
    var previewMode = false
    var activeSteps = 0L
    var activeAmps = 0f
    var stepPercentage = 0f
    var chargePercentage = 0f
    var proximitybattlePercentage = 0f
    var battlesWon = 0
    var battlesFound = 0
    var charging = false
    /**
     * Tier 3 and above outlines the gauge in the second skin colour instead of faint white.
     */
    var premiumTier = 0
    var skinShape = "CIRCLE"
    var skinColorArgb = -16711800
    var skinColorArgb2 = -16711800
    var skinBars = "ARC"
    var skinNumbers = "PLAIN"

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = android.graphics.Typeface.MONOSPACE
    }
    private val oval = RectF()

    /**
     * Where the touch started in screen coordinates and where the window was then; each move is
     * measured from these.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0
    private var startY = 0
    private var dragged = false

    override fun onDraw(canvas: Canvas) {
        // For a 200×300 view, size is 200 and radius 100, which gives rings 14 px wide at radii
        // 84, 68 and 52.
        val size = min(width, height).toFloat()
        if (size <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        val radius = size / 2f

        fill.color = Color.argb(200, 8, 12, 16)
        canvas.drawPath(outline(cx, cy, radius * 0.98f), fill)
        stroke.strokeWidth = size * 0.02f
        stroke.color = if (premiumTier >= 3) skinColorArgb2 else Color.argb(90, 255, 255, 255)
        canvas.drawPath(outline(cx, cy, radius * 0.98f), stroke)

        val ring = size * 0.07f
        ring(canvas, cx, cy, radius * 0.84f, ring, stepPercentage, skinColorArgb)
        // The middle ring uses the second skin colour only while charging and is grey otherwise.
        ring(canvas, cx, cy, radius * 0.68f, ring, chargePercentage, if (charging) skinColorArgb2 else Color.GRAY)
        ring(canvas, cx, cy, radius * 0.52f, ring, proximitybattlePercentage, Color.rgb(255, 180, 40))

        text.color = Color.WHITE
        text.textSize = size * 0.14f
        canvas.drawText(number(activeSteps.toString()), cx, cy + text.textSize * 0.1f, text)
        text.textSize = size * 0.075f
        text.color = skinColorArgb2
        // Shown as a magnitude, so while charging -2.34 reads +2.3A; the decimal separator follows
        // the default locale.
        val amps = (if (charging) "+" else "") + "%.1fA".format(abs(activeAmps))
        canvas.drawText(number(amps), cx, cy + text.textSize * 1.6f, text)
        text.color = Color.LTGRAY
        // Drawn above the centre, using the smaller text size set for the amps line.
        canvas.drawText(number("$battlesWon/$battlesFound"), cx, cy - text.textSize * 1.7f, text)
        if (previewMode) {
            text.color = Color.argb(160, 255, 255, 255)
            canvas.drawText("PREVIEW", cx, cy + radius * 0.8f, text)
        }
    }

    /** One progress ring in the selected bar style; the fraction is clamped to 0..1. */
    private fun ring(canvas: Canvas, cx: Float, cy: Float, r: Float, width: Float, fraction: Float, color: Int) {
        val f = fraction.coerceIn(0f, 1f)
        oval.set(cx - r, cy - r, cx + r, cy + r)
        stroke.strokeWidth = width
        // A faint full-circle track in the ring's colour at alpha 50 sits under the progress.
        stroke.color = Color.argb(50, Color.red(color), Color.green(color), Color.blue(color))
        canvas.drawArc(oval, -90f, 360f, false, stroke)
        stroke.color = color
        when (skinBars) {
            "SEGMENTED" -> {
                // Twelve 22-degree segments on a 30-degree pitch; a fraction of 0.5 lights six of
                // them.
                val lit = (f * 12).toInt()
                for (i in 0 until lit) canvas.drawArc(oval, -90f + i * 30f + 4f, 22f, false, stroke)
            }
            "PARTICLE" -> {
                fill.color = color
                // Up to 24 dots, one every 15 degrees; a fraction of 0.5 draws twelve.
                val dots = (f * 24).toInt()
                for (i in 0 until dots) {
                    val a = Math.toRadians(-90.0 + i * 15.0)
                    canvas.drawCircle(cx + r * cos(a).toFloat(), cy + r * sin(a).toFloat(), width * 0.45f, fill)
                }
            }
            "PLASMA", "SURGE" -> {
                canvas.drawArc(oval, -90f, 360f * f, false, stroke)
                // A thin white core at 35% of the ring width is drawn over the same sweep.
                stroke.strokeWidth = width * 0.35f
                stroke.color = Color.WHITE
                canvas.drawArc(oval, -90f, 360f * f, false, stroke)
            }
            else -> canvas.drawArc(oval, -90f, 360f * f, false, stroke)
        }
    }

    /** The gauge's outline in the selected shape. */
    private fun outline(cx: Float, cy: Float, r: Float): Path = Path().apply {
        when (skinShape) {
            "SQUARE" -> addRect(cx - r, cy - r, cx + r, cy + r, Path.Direction.CW)
            "DIAMOND" -> { moveTo(cx, cy - r); lineTo(cx + r, cy); lineTo(cx, cy + r); lineTo(cx - r, cy); close() }
            "HEX" -> {
                for (i in 0 until 6) {
                    // Starting at -90 degrees puts a vertex at the top of the hexagon.
                    val a = Math.toRadians(60.0 * i - 90.0)
                    val x = cx + r * cos(a).toFloat()
                    val y = cy + r * sin(a).toFloat()
                    if (i == 0) moveTo(x, y) else lineTo(x, y)
                }
                close()
            }
            "SHIELD" -> {
                // A flat top at 0.8 r above the centre and straight sides down to the centre line,
                // then curves that meet in a point at the bottom.
                moveTo(cx - r, cy - r * 0.8f); lineTo(cx + r, cy - r * 0.8f); lineTo(cx + r, cy)
                quadTo(cx + r, cy + r * 0.6f, cx, cy + r); quadTo(cx - r, cy + r * 0.6f, cx - r, cy); close()
            }
            else -> addCircle(cx, cy, r, Path.Direction.CW)
        }
    }

    /**
     * With SPACED, 120 becomes 1 2 0; with BRACKET, it becomes [120].
     */
    private fun number(value: String): String = when (skinNumbers) {
        "BRACKET" -> "[$value]"
        "SPACED" -> value.toCharArray().joinToString(" ")
        else -> value
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = layoutParams.x
                startY = layoutParams.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // A move under 10 px still counts as a tap.
                if (dragged || abs(dx) > 10f || abs(dy) > 10f) {
                    dragged = true
                    // The new position is the start plus the total offset, so rounding on each
                    // move does not add up.
                    layoutParams.x = startX + dx.toInt()
                    layoutParams.y = startY + dy.toInt()
                    // The forge screen's preview sits in the screen's own layout, not in an overlay window.
                    if (isAttachedToWindow && !previewMode) windowManager.updateViewLayout(this, layoutParams)
                }
            }
            MotionEvent.ACTION_UP -> if (!dragged) onTap()
        }
        // Returning true keeps the move and up events coming to this view after the down.
        return true
    }
}
