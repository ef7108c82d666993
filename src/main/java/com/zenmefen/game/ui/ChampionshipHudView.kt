/*
 * Draws a top-of-screen team HUD: one row of circular markers per team, plus an optional targeting
 * reticle at the centre of the view. updateRosters builds one slot per name. syncWithSnapshot then
 * copies hp, max hp and kills from a physics snapshot into those slots by matching names. onDraw
 * paints the slots through drawTeamHud and drawUnitMarker. Every drawing step shares one Paint, so
 * each step sets the style, colour and width it needs before it draws. A repeating animator drives
 * reticleAlpha, which both the unlocked reticle and the marker halos read.
 */
package com.zenmefen.game.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.support.UnitHudSlot
import com.zenmefen.game.support.translate

class ChampionshipHudView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Slot order sets marker order on screen. updateRosters replaces the entries as a whole, and
     * syncWithSnapshot changes them in place.
     */
    private val blueSlots = mutableListOf<UnitHudSlot>()
    private val redSlots = mutableListOf<UnitHudSlot>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val primblue = Color.parseColor("#00EEFF")
    private val primRed = Color.parseColor("#FF3355")
    private val darkUi = Color.parseColor("#050805")
    private val primAmber = Color.parseColor("#FFB020")

    private var reticleAlpha: Int = 255

    /**
     * When true, onDraw skips both team rows and draws only the reticle. The setter redraws only
     * when the value actually changes, and it uses postInvalidate, so it can be set from any
     * thread.
     */
    var reticleOnly: Boolean = false
        set(value) { if (field != value) { field = value; postInvalidate() } }

    /**
     * 0 hides the reticle. 2 draws it locked, in red with a label. Any other positive value draws
     * the pulsing amber unlocked form.
     */
    var reticleLockState: Int = 0
        set(value) { if (field != value) { field = value; postInvalidate() } }

    // Pulses the marker halo and the unlocked reticle alpha between 100 and 255
    private val blinker = android.animation.ValueAnimator.ofInt(100, 255).apply {
        // With REVERSE and INFINITE repeat, one full rise and fall takes 1200 ms.
        duration = 600
        repeatCount = android.animation.ValueAnimator.INFINITE
        repeatMode = android.animation.ValueAnimator.REVERSE
        interpolator = android.view.animation.LinearInterpolator()
        addUpdateListener { reticleAlpha = it.animatedValue as Int; postInvalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isStarted check stops a re-attach from restarting an animator that is already
        // running.
        if (!blinker.isStarted) blinker.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the infinite animator from posting redraws for a detached view.
        blinker.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Replaces both rosters with new slots, one per name in list order, with ids blue_0, blue_1
     * and so on. Any hp, kills or destroyed state from earlier syncs is dropped along with the old
     * slots. This method uses invalidate, so call it on the UI thread.
     */
    fun updateRosters(blueNames: List<String>, redNames: List<String>) {
        blueSlots.clear()
        blueSlots.addAll(blueNames.mapIndexed { index, name -> UnitHudSlot("blue_$index", name) })

        redSlots.clear()
        redSlots.addAll(redNames.mapIndexed { index, name -> UnitHudSlot("red_$index", name) })
        invalidate()
    }

    /**
     * Each existing slot is matched by name to a live unit of its team. Units that are not in the
     * roster are ignored, and when names repeat, the first live match wins. A matched slot is
     * marked alive even if it was destroyed before. An unmatched slot is marked destroyed only if
     * it was alive, so a slot that was never matched keeps its not-yet-seen look.
     */
    fun syncWithSnapshot(snapshot: PhysicsEngine.PhysicsSnapshot) {
        // Synchronize Team Blue
        val activeBlue = snapshot.units.filter { !it.destroyed && it.teamIndex == 0 }
        blueSlots.forEach { slot ->
            val unit = activeBlue.firstOrNull { it.name == slot.name }
            if (unit != null) {
                slot.hp = unit.hp
                slot.maxHp = unit.maxHp
                slot.alive = true
                slot.destroyed = false
                slot.kills = unit.kills
            } else if (slot.alive) {
                slot.destroyed = true
                slot.alive = false
            }
        }

        // Synchronize Team Red
        val activeRed = snapshot.units.filter { !it.destroyed && it.teamIndex == 1 }
        redSlots.forEach { slot ->
            val unit = activeRed.firstOrNull { it.name == slot.name }
            if (unit != null) {
                slot.hp = unit.hp
                slot.maxHp = unit.maxHp
                slot.alive = true
                slot.destroyed = false
                slot.kills = unit.kills
            } else if (slot.alive) {
                slot.destroyed = true
                slot.alive = false
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val alpha = 255

        val clampedAlpha = alpha.coerceIn(0, 255)
        // The HUD rows go into an offscreen layer at clampedAlpha, which is composited once.
        // restoreToCount in the finally block pops the layer even if drawing throws, so the
        // reticle is never drawn inside it.
        val saveCount = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), clampedAlpha)

        try {
            if (!reticleOnly) {
                drawTeamHud(canvas, blueSlots, true)
                drawTeamHud(canvas, redSlots, false)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // Target reticle, drawn outside the HUD opacity layer above
        if (reticleLockState > 0) {
            val rcx = width / 2f
            val rcy = height / 2f
            val locked = reticleLockState == 2
            val rc = if (locked) primRed else primAmber
            val ro = if (locked) 46f else 40f
            // Bracket arm length is 46 * 0.55 = 25.3 px when locked and 40 * 0.55 = 22 px
            // otherwise. On the locked 92 px edge this leaves a 41.4 px gap in the middle.
            val arm = ro * 0.55f
            paint.color        = rc
            paint.style        = Paint.Style.STROKE
            paint.strokeWidth  = if (locked) 3f else 2f
            // Alpha is set after color because setting color also replaces alpha. The locked form
            // stays steady, while the unlocked form follows the blinker.
            paint.alpha        = if (locked) 235 else reticleAlpha
            // Eight lines, two per corner of a square with half-side ro around the view centre.
            // Each pair starts at its corner and runs inward along the horizontal edge and along
            // the side.
            canvas.drawLine(rcx - ro, rcy - ro, rcx - ro + arm, rcy - ro,           paint)
            canvas.drawLine(rcx - ro, rcy - ro, rcx - ro,       rcy - ro + arm,     paint)
            canvas.drawLine(rcx + ro, rcy - ro, rcx + ro - arm, rcy - ro,           paint)
            canvas.drawLine(rcx + ro, rcy - ro, rcx + ro,       rcy - ro + arm,     paint)
            canvas.drawLine(rcx - ro, rcy + ro, rcx - ro + arm, rcy + ro,           paint)
            canvas.drawLine(rcx - ro, rcy + ro, rcx - ro,       rcy + ro - arm,     paint)
            canvas.drawLine(rcx + ro, rcy + ro, rcx + ro - arm, rcy + ro,           paint)
            canvas.drawLine(rcx + ro, rcy + ro, rcx + ro,       rcy + ro - arm,     paint)
            paint.style = Paint.Style.FILL
            canvas.drawCircle(rcx, rcy, 2.5f, paint)
            if (locked) {
                paint.textSize  = 20f
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(translate("g.m_target_locked"), rcx, rcy + ro + 26f, paint)
                // Alignment here, and alpha below, are put back on the shared paint so later steps
                // start from left alignment and full opacity. textSize stays at 20.
                paint.textAlign = Paint.Align.LEFT
            }
            paint.alpha = 255
        }
    }

    // Blue markers run rightward from the left edge, red markers run leftward from the right edge, 59px apart.
    private fun drawTeamHud(canvas: Canvas, slots: List<UnitHudSlot>, isLeft: Boolean) {
        // The first marker centre is 42 px in from its edge. For example, blue index 2 sits at 42
        // + 2 * 59 = 160, and on a 1080 px view red index 2 sits at 1038 - 118 = 920.
        val yCenter = 50f
        val markerRadius = 22f
        val startMargin = if (isLeft) 20f + markerRadius else width - 20f - markerRadius
        val span = 59f

        slots.forEachIndexed { index, slot ->
            val xPos = if (isLeft) {
                startMargin + index * span
            } else {
                startMargin - index * span
            }

            drawUnitMarker(canvas, xPos, yCenter, markerRadius, slot, if (isLeft) primblue else primRed)
        }
    }

    /**
     * Picks one of three looks, checked in order. Destroyed wins over alive. Alive gets a halo,
     * core, hp ring and kill dots. Anything else gets a plain outline.
     */
    private fun drawUnitMarker(canvas: Canvas, cx: Float, cy: Float, radius: Float, slot: UnitHudSlot, color: Int) {
        // Marker background
        paint.style = Paint.Style.FILL
        paint.color = darkUi
        canvas.drawCircle(cx, cy, radius, paint)

        if (slot.destroyed) {
            // A translucent grey wash goes over the dark background, then a diagonal slash runs
            // from top-left to bottom-right, 4 px in from the bounding square. The return skips
            // all of the alive drawing.
            paint.color = Color.argb(60, 100, 100, 100)
            canvas.drawCircle(cx, cy, radius, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3f
            paint.color = Color.parseColor("#80FF3355")
            canvas.drawLine(cx - radius + 4, cy - radius + 4, cx + radius - 4, cy + radius - 4, paint) // strike-through
            return
        }

        if (slot.alive) {
            // Pulsing halo
            paint.color = Color.argb((reticleAlpha * 0.15f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
            // Halo alpha is 15 percent of reticleAlpha, so 100 gives 15 and 255 gives 38. The halo
            // is drawn before the core, so only a 6 px ring of it shows.
            canvas.drawCircle(cx, cy, radius + 6f, paint)

            // Filled core
            paint.color = color
            canvas.drawCircle(cx, cy, radius, paint)

            // HP arc outline ring (4px thick)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4f
            paint.color = Color.WHITE

            val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
            // In Canvas angles, -90 is twelve o'clock and a positive sweep runs clockwise. The
            // ring therefore grows clockwise from the top in step with hp over max hp.
            val startAngle = -90f
            val sweepAngle = (slot.hp / slot.maxHp * 360.0).toFloat()
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint)

            // Gold kill dots below the marker, at most 4
            if (slot.kills > 0) {
                paint.style = Paint.Style.FILL
                paint.color = Color.parseColor("#FFD700")
                val dotR = 4f; val dotGap = 12f
                // Centres the row of dots drawn. For 3 kills the span is 24, giving dots at cx-12,
                // cx and cx+12.
                val dotsTotal = (minOf(slot.kills, 4) - 1) * dotGap
                var dotX = cx - dotsTotal / 2f
                // A count above 4 still shows only 4 dots.
                for (i in 0 until minOf(slot.kills, 4)) {
                    // For rows from drawTeamHud, the dots sit 12 px below the marker edge, at y =
                    // 50 + 22 + 12 = 84.
                    canvas.drawCircle(dotX, cy + radius + 12f, dotR, paint)
                    dotX += dotGap
                }
            }
        } else {
            // Not seen alive yet
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            paint.color = color
            canvas.drawCircle(cx, cy, radius, paint)
        }
    }
}
