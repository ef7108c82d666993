/*
 * Draws a translucent heads-up overlay over a map scene. It shows camera panel frames laid out by
 * the scene's pipMode, an animated audio-level grille, and per-unit icons with HP bars, status
 * dots, target reticles and destination lines. A roster of visible team-0 units runs down the left
 * edge. setState supplies the MapScene, and onDraw re-posts itself after every completed frame so
 * the animated parts keep moving. While drawing, each tappable icon and roster badge is added to a
 * fresh hit list in SharedCollections.pool; that list is published to SharedCollections.emptyList
 * at the end of the frame, and onTouchEvent reads it to resolve taps for onUnitIconTap.
 */
package com.zenmefen.game.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zenmefen.game.support.HitTarget
import com.zenmefen.game.support.MapScene
import com.zenmefen.game.support.SharedCollections
import com.zenmefen.game.support.SceneObject as WidgetStyle

/**
 * Native Android Canvas HUD overlay.
 */
class NativeTvHudOverlay(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    // ── Paints ──────────────────────────────────────────────────────────
    private val backgroundPaint = Paint().apply {
        color = Color.parseColor("#CC000000")
        style = Paint.Style.FILL
    }
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        isAntiAlias = true
    }
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 24f
        typeface = Typeface.MONOSPACE
        isAntiAlias = true
    }
    private val barPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val panelPaint = Paint().apply {
        color = Color.parseColor("#E6000000") // Deep dark background
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val shapePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val labelPaint = Paint().apply {
        color = Color.WHITE
        textSize = 15f
        typeface = Typeface.MONOSPACE
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    private val ringPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val rect = RectF()
    /**
     * Called from onTouchEvent with the tapped target's name and friendly flag; while it is null,
     * taps are not consumed.
     */
    var onUnitIconTap: ((String, Boolean) -> Unit)? = null
    /**
     * Scene that onDraw renders; while it is null nothing is drawn and no further frames are
     * scheduled.
     */
    private var state: MapScene? = null
    /**
     * Opacity for the layer saved in onDraw; the default 0.8 becomes layer alpha 204.
     */
    private var hudAlpha = 0.8f
    private val waveformPaint = Paint().apply { style = Paint.Style.FILL }
    private val titlePaint    = Paint().apply {
        color      = Color.parseColor("#00FF88")
        textSize   = 18f
        typeface   = Typeface.MONOSPACE
        isFakeBoldText = true
    }

    /**
     * Schedules a frame after swapping the scene, which also restarts the per-frame loop if onDraw
     * had stopped re-posting.
     */
    fun setState(newState: MapScene) {
        state = newState
        postInvalidateOnAnimation()
    }

    // ── PiP panel drawing ──

    private fun drawFourPanels(canvas: Canvas, state: MapScene) {
        // All four panels show one team, the one taken from viewportWidth, and differ only in
        // channel and mode label; i % 2 picks the column and i / 2 the row, so i = 3 lands
        // bottom-right.
        val low = state.viewportWidth
        val color = teamColor(low)
        val PANEL_W = width / 2
        val PANEL_H = height / 2
        val MODES = arrayOf("ORBIT", "COMBAT", "FPV", "UAV")
        for (i in 0..3) drawPanel(canvas, (i % 2) * PANEL_W, (i / 2) * PANEL_H, PANEL_W, PANEL_H, low, i, color, state, label = MODES[i], showBars = false)
    }

    /**
     * One panel per team 0..5 in a 3×2 grid, all on channel 0; on a 1920×1080 view each panel is
     * 640×540.
     */
    private fun drawSixPanels(canvas: Canvas, state: MapScene) {
        val PANEL_W = width / 3
        val PANEL_H = height / 2
        for (t in 0..5) drawPanel(canvas, (t % 3) * PANEL_W, (t / 3) * PANEL_H, PANEL_W, PANEL_H, t, 0, teamColor(t), state, showBars = false)
    }

    private fun drawTeamPanels(canvas: Canvas, state: MapScene) {
        // A team is active when at least one unit carries its number; only teams 0 through 5 are
        // checked.
        val activeTeams = (0..5).filter { tm -> state.units.values.any { unit -> unit.team == tm } }
        // coerceAtLeast(1) keeps the zero-team case on this branch, where forEachIndexed then
        // draws nothing. One or two teams each get a column of four channel panels, 960×270 on a
        // 1920×1080 view. Three or more fall back to the six-team grid.
        if (activeTeams.size.coerceAtLeast(1) <= 2) {
            val PANEL_W = width / 2
            val PANEL_H = height / 4
            activeTeams.forEachIndexed { col, team -> for (ch in 0..3) drawPanel(canvas, col * PANEL_W, ch * PANEL_H, PANEL_W, PANEL_H, team, ch, teamColor(team), state, showBars = false) }
        } else {
            drawSixPanels(canvas, state)
        }
    }
    /**
     * Draws one panel: a team-colored border, a dark label box, a title, and a bar along the box's
     * bottom when the team has units. showBars picks the compact 80×30 box with a "P<team>" title,
     * which the 24-panel matrix uses. Otherwise the box is 180×60 with a pilot title and a second
     * gray line showing the label or channel.
     */
    private fun drawPanel(canvas: Canvas, x: Int, y: Int, w: Int, h: Int, team: Int, ch: Int, color: Int, state: MapScene, label: String? = null, showBars: Boolean = true) {
        val barPaint = barPaint
        val textPaint = textPaint
        // strokePaint is shared with the unit icons, which set their own width and style, so only
        // color and alpha are set here.
        strokePaint.color = color; strokePaint.alpha = 150
        canvas.drawRect(x + 2f, y + 2f, (x + w - 2).toFloat(), (y + h - 2).toFloat(), strokePaint)
        val labelW = if (showBars) 80f else 180f
        val labelH = if (showBars) 30f else 60f
        // Reset on every call because the roster and the unit icons recolor backgroundPaint.
        backgroundPaint.color = Color.parseColor("#CC000000")
        canvas.drawRect(x.toFloat(), y.toFloat(), x + labelW, y + labelH, backgroundPaint)
        textPaint.color = color; textPaint.textSize = if (showBars) 12f else 18f
        val pilots = state.focusNames
        val units  = state.units
        // The title gains "[LOCKED]" when focusNames holds an entry at this team's index.
        val isAi = pilots[team] != null
        // The crown marks a team that owns a unit whose shader equals pendingTarget.
        val isDecal  = units.values.any { unit -> unit.team == team && unit.shader == state.pendingTarget }
        val crown = if (isDecal) " 👑" else ""
        if (showBars) {
            canvas.drawText("P$team$crown", (x+10).toFloat(), y + labelH*0.4f, textPaint)
        } else {
            canvas.drawText(if (isAi) "PILOT-$team [LOCKED]$crown" else "PILOT-$team$crown", (x+10).toFloat(), y + labelH*0.4f, textPaint)
            textPaint.color = Color.GRAY; textPaint.textSize = 12f
            canvas.drawText(label ?: "CH-$ch", (x+10).toFloat(), y + labelH*0.8f, textPaint)
        }
        val teamUnits = units.values.filter { unit -> unit.team == team }
        if (teamUnits.isNotEmpty()) {
            val pct = teamUnits.map { 1f }.average().toFloat()
            barPaint.color = color
            // The bar runs from x+10 to x+10+(labelW−20)·pct, between 8 and 4 px above the box
            // bottom; with the 180-wide box and pct 1 it is 160 px long.
            canvas.drawRect((x+10).toFloat(), y + labelH - 8f, (x+10) + (labelW-20)*pct, y + labelH - 4f, barPaint)
        }
    }

    // ── Unit roster: badge with progress ring and a direction tick toward the unit ──

    private val ROSTER_X = 42f   // center x of badge circle
    private val ROSTER_R = 26f   // badge radius
    /**
     * Spacing between badge centers; the roster column is ROSTER_GAP × count tall and centered
     * vertically.
     */
    private val ROSTER_GAP = 70f

    /**
     * Draws up to ten badges for visible team-0 units, ordered by tag. Each badge has a ring swept
     * by unit.scale, a cyan ring for the followed unit, the tag's first letter, and a tick toward
     * the unit. It appends to SharedCollections.pool, so it must run after onDraw has replaced
     * that list for the frame.
     */
    private fun drawUnitRoster(canvas: Canvas, state: MapScene) {
        val playerUnits = state.units.values
            .filter { unit -> unit.team == 0 && !unit.hidden }
            .sortedBy { it.tag }
        val rosterUnits = playerUnits.take(10)
        if (rosterUnits.isEmpty()) return

        val totalH = ROSTER_GAP * rosterUnits.size.toFloat()
        // First badge center: with height 1080 and three units, totalH is 210 and rowY starts at
        // 435 + 26 + 12 = 473, then 543 and 613.
        var rowY = (height - totalH) / 2f + ROSTER_R + 12f
        val viewW = width; val viewH = height
        // Only survival scenes have a followed unit; in other scenes no badge gets the cyan ring.
        val followedId = if (state.isSurvival) state.focusId else null
        // One buffer reused by every projection in the loop and read right after each call.
        val screenOut = FloatArray(2)

        rosterUnits.forEach { unit ->
            val progress = unit.scale.coerceIn(0f, 1f)
            val isFollowed = unit.name == followedId
            val badgeCX = ROSTER_X
            val badgeCY = rowY

            // Badge background
            backgroundPaint.color = Color.parseColor("#DD0A0E0A")
            canvas.drawCircle(badgeCX, badgeCY, ROSTER_R + 3f, backgroundPaint)

            // Progress ring
            val ringColor = when {
                // For example, progress 0.5 picks amber and sweeps 180° clockwise from twelve
                // o'clock (the −90° start).
                progress > 0.6f -> Color.parseColor("#00FF88")
                progress > 0.3f -> Color.parseColor("#FFB020")
                else            -> Color.parseColor("#FF4444")
            }
            ringPaint.color = ringColor
            ringPaint.strokeWidth = 4f
            canvas.drawArc(badgeCX - ROSTER_R, badgeCY - ROSTER_R, badgeCX + ROSTER_R, badgeCY + ROSTER_R,
                -90f, progress * 360f, false, ringPaint)

            // Followed ring (cyan)
            if (isFollowed) {
                ringPaint.color = Color.parseColor("#00E5FF"); ringPaint.strokeWidth = 3f
                canvas.drawCircle(badgeCX, badgeCY, ROSTER_R + 7f, ringPaint)
            }

            // Unit type initial in badge
            textPaint.color = Color.WHITE; textPaint.textSize = 22f
            // Centered only for the initial and put back to LEFT below, because drawPanel and the
            // ID tags draw left-aligned text with this same paint.
            textPaint.textAlign = Paint.Align.CENTER
            val initial = unit.tag.take(1).uppercase()
            canvas.drawText(initial, badgeCX, badgeCY + 8f, textPaint)
            textPaint.textAlign = Paint.Align.LEFT

            // Direction tick from the badge toward the unit's projected screen position
            val onScreen = state.projectToScreen(unit.spacing.toDouble(), unit.margin + 1.5, unit.padding.toDouble(), viewW, viewH, screenOut)
            if (onScreen) {
                val exceedX = screenOut[0] - badgeCX
                val exceedY = screenOut[1] - badgeCY
                val dist    = Math.hypot(exceedX.toDouble(), exceedY.toDouble()).toFloat()
                // Guards the division below when the projected point sits on or next to the badge
                // center.
                if (dist > 1f) {
                    val nx = exceedX / dist; val ny = exceedY / dist
                    ringPaint.color = Color.parseColor("#8800FF88")
                    ringPaint.strokeWidth = 3f
                    // The tick follows the unit vector from 6 to 20 px beyond the badge edge, that
                    // is 32 to 46 px from its center.
                    canvas.drawLine(badgeCX + nx * (ROSTER_R + 6f), badgeCY + ny * (ROSTER_R + 6f),
                        badgeCX + nx * (ROSTER_R + 20f), badgeCY + ny * (ROSTER_R + 20f), ringPaint)
                }
            }

            (SharedCollections.pool as ArrayList<HitTarget>).add(HitTarget(unit.name, badgeCX, badgeCY, 34f, true))
            // The badge was just added as a friendly hit target of radius 34; onTouchEvent adds 14
            // px of slack, so taps within 48 px of its center select the unit.
            rowY += ROSTER_GAP
        }
    }

    /**
     * Returns without re-posting when there is no scene, when the scene is released, or when the
     * alpha is at most 0.02. In those cases the loop stays idle until setState or
     * setHudAlphaFactor is called.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentState = state ?: return
        if (currentState.released) return
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val alphaFactor = hudAlpha.coerceIn(0f, 1f)
        if (alphaFactor <= 0.02f) return
        val width = width.toFloat()
        val height = height.toFloat()
        // For example, a factor of 0.8 gives 204.
        val alphaInt = (255f * alphaFactor).toInt().coerceIn(0, 255)
        // Everything below is drawn into one offscreen layer faded as a whole; the finally block
        // restores to this count even if a drawing step throws.
        val restoreCount = canvas.saveLayerAlpha(0f, 0f, width, height, alphaInt)

        try {
            // Chooses the panel layout; modes not listed draw no panels, but the rest of the HUD
            // still draws.
            when (currentState.pipMode) {
                // A single panel fills the view, with the team taken from viewportWidth and the
                // channel from viewportHeight.
                com.zenmefen.game.support.ArenaState.SINGLE_PIP -> drawPanel(canvas, 0, 0, this.width, this.height, currentState.viewportWidth, currentState.viewportHeight, teamColor(currentState.viewportWidth), currentState, showBars = false)
                com.zenmefen.game.support.ArenaState.QUAD_GRID -> drawFourPanels(canvas, currentState)
                com.zenmefen.game.support.ArenaState.SIX_PLAYER_GRID  -> drawSixPanels(canvas, currentState)
                com.zenmefen.game.support.ArenaState.DYNAMIC_AUTO -> drawTeamPanels(canvas, currentState)
                com.zenmefen.game.support.ArenaState.MATRIX_24 -> {
                    // Four channel columns by six team rows; the default showBars gives each cell
                    // the compact label.
                    val PW = this.width / 4; val PH = this.height / 6
                    for (t in 0..5) for (ch in 0..3) drawPanel(canvas, ch*PW, t*PH, PW, PH, t, ch, teamColor(t), currentState)
                }
                else -> {}
            }

            // Name of the focused unit, the focusNames entry at viewportWidth, or null when that
            // index is out of range; each unit's name is compared with it below.
            val suppTeam = currentState.focusNames.getOrNull(currentState.viewportWidth)
            
            // Audio Bars (Waveform grille)
            val vW = width - 120f - 24f; val vY = -28f
            // The phase advances one radian every 80 ms, so the grille animates on its own without
            // new scene data.
            val t = System.currentTimeMillis() / 80.0
            canvas.drawText("AUDIO", vW - 60f, vY + 90f, titlePaint)
            for (i in 0..11) {
                // Bar height stays within 4..32. For example, i = 0 with a sine of 0 gives 16 px,
                // so the top sits at 36 + 16 = 52 over the fixed bottom at vY + 96 = 68.
                val hB = ((kotlin.math.sin(i * 0.7 + t) * 0.5 + 0.5).toFloat() * 32f).coerceAtLeast(4f)
                val bX = vW + (i * 10f)
                val bY = vY + 64f + (32f - hB)
                waveformPaint.color = if (i % 3 == 0) Color.parseColor("#00EEFF") else Color.parseColor("#00FF88")
                canvas.drawRect(bX, bY, bX + 6f, vY + 96f, waveformPaint)
            }

            // A new hit list every frame; it must be created before any HitTarget is added, the
            // roster's included. Touches keep using the last published list until this frame ends.
            SharedCollections.pool = ArrayList<HitTarget>(64)
            val followedUnit = if (currentState.isSurvival) currentState.focusId else null
            // commitId takes precedence over barrelLabel when both are set.
            val currentTarget: String? = currentState.commitId ?: currentState.barrelLabel
            
            // The link line is drawn only in survival scenes whose followed unit differs from the
            // target, and only when both units exist and both project on screen.
            if (followedUnit != null && currentTarget != null && followedUnit != currentTarget) {
                val source = currentState.units[followedUnit]
                val targetData = currentState.units[currentTarget]
                if (source != null && targetData != null) {
                    val out1 = FloatArray(2); val out2 = FloatArray(2)
                    val vW = this.width; val vH = this.height
                    if (currentState.projectToScreen(source.spacing.toDouble(), source.margin + 1.5, source.padding.toDouble(), vW, vH, out1)) {
                        val s1 = out1
                    if (currentState.projectToScreen(targetData.spacing.toDouble(), targetData.margin + 1.5, targetData.padding.toDouble(), vW, vH, out2)) {
                        val s2 = out2
                            // Line from the followed unit to its target (commit = cyan, barrel = amber)
                            ringPaint.color = if (currentTarget == currentState.commitId) 
                                Color.parseColor("#00E5FF") else Color.parseColor("#FFB020")
                            ringPaint.strokeWidth = if (currentTarget == currentState.commitId) 4f else 2.5f
                            canvas.drawLine(s1[0], s1[1], s2[0], s2[1], ringPaint)
                        }
                    }
                }
            }

            // Shared projection output array, overwritten for each unit
            val screenPt = FloatArray(2)
            currentState.units.forEach { (_, unitState) ->
                val focused = unitState.name == suppTeam
                val supp    = unitState.name in currentState.activePartNames
                // Height passed to projectToScreen, chosen by tag; fighters use their margin +
                // 1.6, and unlisted tags, harvester and cruise_missile among them, use 2.0.
                val _r = when(unitState.tag.lowercase()) {
                "station","city_node" -> 4.5
                "fighter","air","interceptor" -> unitState.margin + 1.6
                "light_tank","silo","tank","missile" -> 3.0
                "goliath" -> 4.2
                else -> 2.0
            }
                val _ok = currentState.projectToScreen(unitState.spacing.toDouble(), _r, unitState.padding.toDouble(), this.width, this.height, screenPt)
                
                if (_ok) {
                    val sX = screenPt[0]; val sY = screenPt[1]
                    // base sets how far the icon is lifted and the bracket half-size; radius
                    // scales the icon, the rings and the hit area.
                    val base = if (focused) 28f else 20f
                    val radius = if (focused) 46f else 38f
                    val teamColor = if (unitState.team == 0) Color.parseColor("#00FF88") else Color.parseColor("#FF4444")

                    // Icon sits above the projected point; the HP bar hangs below the icon
                    val iconY = sY - base - 12f
                    val hpAmount = if (focused) 150f else 120f
                    val hpHeight = if (focused) 26f else 21f
                    // Example, focused at sY 500: iconY = 500 − 28 − 12 = 460, hpY = 46·1.35 + 460
                    // = 522.1, and hpX = sX − 75.
                    val hpY = radius * 1.35f + iconY
                    val hpX = sX - hpAmount / 2f
                    
                    (SharedCollections.pool as ArrayList<HitTarget>).add(HitTarget(unitState.name, sX, iconY, radius * 2.2f, unitState.team == 0))
                    // The hit target added just above is centered on the icon with radius·2.2
                    // (83.6 unfocused, 101.2 focused) and is friendly only for team 0.
                    backgroundPaint.color = if (unitState.team == 0) Color.parseColor("#3300FF88") else Color.parseColor("#33FF4444")
                    canvas.drawCircle(sX, iconY, radius * 1.1f, backgroundPaint)

                    val isCommit = unitState.name == currentState.commitId
                    val isBarrel  = unitState.name == currentState.barrelLabel
                    // The reticle is a ring at radius·1.8 for the commit target or 1.55 for the
                    // barrel target. Four ticks point inward from the ring's cardinal points, each
                    // half the ring radius long. The inner base shadows the outer one only inside
                    // this block.
                    if (isCommit || isBarrel) {
                        val tC = if (isCommit) Color.parseColor("#00E5FF") else Color.parseColor("#FFB020")
                        ringPaint.color = tC
                        val base = if (isCommit) 1.8f else 1.55f
                        ringPaint.strokeWidth = if (isCommit) 7f else 3f
                        canvas.drawCircle(sX, iconY, radius * base, ringPaint)
                        val arm = radius * base * 0.5f
                        canvas.drawLine(sX-radius*base, iconY, sX-radius*base+arm, iconY, ringPaint)
                        canvas.drawLine(sX+radius*base-arm, iconY, sX+radius*base, iconY, ringPaint)
                        canvas.drawLine(sX, iconY - radius*base, sX, iconY - radius*base+arm, ringPaint)
                        canvas.drawLine(sX, iconY + radius*base-arm, sX, iconY + radius*base, ringPaint)
                    }

                    // Every property is reset because the reticle, brackets and destination marker
                    // leave strokePaint with other widths, alpha, dash or fill style.
                    strokePaint.apply { style = Paint.Style.STROKE; strokeWidth = 3f; color = teamColor; alpha = 255; pathEffect = null }
                    val sPath = Path()
                    // Outline by tag; goliath shares the tank outline and unknown tags get an X.
                    when (unitState.tag.lowercase()) {
                        "station", "city_node" -> sPath.addCircle(sX, iconY, radius*0.8f, Path.Direction.CW)
                        "fighter", "air", "interceptor" -> {
                            sPath.apply { moveTo(sX-radius,iconY+radius*0.6f); lineTo(sX,iconY-radius); lineTo(sX+radius,iconY+radius*0.6f); lineTo(sX,iconY+radius*0.2f); close() }
                        }
                        "light_tank", "tank", "goliath" -> {
                            sPath.apply { addRect(sX-radius,iconY-radius*0.55f,sX+radius,iconY+radius*0.55f,Path.Direction.CW); addCircle(sX,iconY,radius*0.34f,Path.Direction.CW) }
                        }
                        "harvester" -> {
                            sPath.apply { addRect(sX-radius*0.9f,iconY-radius*0.7f,sX+radius*0.9f,iconY+radius*0.7f,Path.Direction.CW); moveTo(sX-radius*0.9f,iconY); lineTo(sX+radius*0.9f,iconY) }
                        }
                        "silo", "cruise_missile", "missile" -> {
                            sPath.apply { moveTo(sX,iconY-radius); lineTo(sX+radius*0.55f,iconY+radius*0.7f); lineTo(sX-radius*0.55f,iconY+radius*0.7f); close() }
                        }
                        else -> { sPath.apply { moveTo(sX-radius*0.8f,iconY-radius*0.8f); lineTo(sX+radius*0.8f,iconY+radius*0.8f); moveTo(sX+radius*0.8f,iconY-radius*0.8f); lineTo(sX-radius*0.8f,iconY+radius*0.8f) } }
                    }
                    canvas.drawPath(sPath, strokePaint)

                    rect.set(hpX, hpY, hpX + hpAmount, hpY + hpHeight)
                    canvas.drawRoundRect(rect, 5f, 5f, panelPaint)

                    strokePaint.apply { style = Paint.Style.STROKE; strokeWidth = 2.5f; color = teamColor; alpha = 235; pathEffect = null }
                    canvas.drawRoundRect(rect, 5f, 5f, strokePaint)
                    
                    // Leaves room for the status dot. Unfocused: 120 − (21·0.84 + 4) − 4 = 94.36
                    // px, and the fill is that times hp clamped to 0..1. The color tests the
                    // unclamped hp.
                    val barFill = hpAmount - (hpHeight * 0.42f * 2f + 4f) - 4f
                    val hp = unitState.smoothing
                    val barColor = if (hp > 0.5f) teamColor else if (hp > 0.25f) Color.parseColor("#FFD700") else Color.parseColor("#FF4444")
                    barPaint.color = barColor
                    canvas.drawRect(hpX + 2f, hpY + 2f, hpX + 2f + (barFill * hp.coerceIn(0f, 1f)), hpY + hpHeight - 2f, barPaint)

                    val stateType = unitRole(unitState)
                    shapePaint.color = when (stateType) {
                        0 -> Color.parseColor("#FFC53D")
                        1 -> Color.parseColor("#777777")
                        2 -> Color.parseColor("#FF4444")
                        3 -> Color.parseColor("#00B8D4")
                        4 -> Color.parseColor("#FF9500")
                        else -> Color.parseColor("#00FF88")
                    }
                    if (stateType == 0) {
                        // The alpha factor ranges over 0.4..1.0, so the integer alpha stays within
                        // 102..255 and the 40 floor is never reached.
                        val progress = (kotlin.math.sin(unitState.progress * 6f).toFloat() * 0.5f) + 0.5f // pulse fast
                        val alpha = 0.4f + (0.6f * progress)
                        shapePaint.alpha = (255f * alpha).toInt().coerceIn(40, 255)
                    } else {
                        shapePaint.alpha = 255
                    }
                    // Dot of radius hpHeight·0.42 (8.82 unfocused), right-aligned inside the HP
                    // box 2 px from its edge.
                    canvas.drawCircle(hpX + hpAmount - hpHeight * 0.42f - 2f, hpY + hpHeight / 2f, hpHeight * 0.42f, shapePaint)

                    // Only the focused unit and units named in activePartNames get brackets, an ID
                    // tag and a destination line.
                    if (focused || supp) {
                        val accent = 8f
                        val monoColor = if (focused) Color.parseColor("#00FF88") else Color.parseColor("#00EEFF")
                        strokePaint.apply { style = Paint.Style.STROKE; strokeWidth = if (focused) 4f else 2f; color = monoColor; alpha = 255; pathEffect = null }

                        // Corner Targeting Brackets (4 L-shaped corners)
                        val tx1 = sX - base; val ty1 = sY - base
                        // The brackets frame the projected point sX,sY rather than the raised
                        // icon, as a square of half-size base with 8 px arms.
                        canvas.drawLine(tx1, ty1, tx1 + accent, ty1, strokePaint)
                        canvas.drawLine(tx1, ty1, tx1, ty1 + accent, strokePaint)

                        val tx2 = sX + base; val ty2 = sY - base
                        canvas.drawLine(tx2, ty2, tx2 - accent, ty2, strokePaint)
                        canvas.drawLine(tx2, ty2, tx2, ty2 + accent, strokePaint)

                        val tx3 = sX - base; val ty3 = sY + base
                        canvas.drawLine(tx3, ty3, tx3 + accent, ty3, strokePaint)
                        canvas.drawLine(tx3, ty3, tx3, ty3 - accent, strokePaint)

                        val tx4 = sX + base; val ty4 = sY + base
                        canvas.drawLine(tx4, ty4, tx4 - accent, ty4, strokePaint)
                        canvas.drawLine(tx4, ty4, tx4, ty4 - accent, strokePaint)

                        // Unit ID tag next to bracket
                        textPaint.apply { textSize = if (focused) 20f else 16f; color = Color.WHITE; textAlign = Paint.Align.LEFT }
                        // The tag sits 8 px right of the top-right bracket, on the projected
                        // point's baseline.
                        canvas.drawText(unitState.id, tx2 + 8f, sY, textPaint)

                        // Unit state text label
                        if (focused) {
                            val stateLabel = when(unitRole(unitState)) {
                                1 -> "DOWNED"; 2 -> "ATTACKING"; 3 -> "MOVING"; 4 -> "RELOADING"; 5 -> "HOLDING"; 0 -> "LOADING"; else -> "HOLDING"
                            }
                            labelPaint.apply {
                                textAlign = Paint.Align.LEFT
                                color = Color.parseColor("#9FB0BA")
                            }
                            canvas.drawText(stateLabel, tx2 + 8f, sY + 20f, labelPaint)
                        }

                        // Dashed line to the unit's destination
                        val ss = unitState.minX; val se = unitState.maxX
                        // A minX/maxX pair of (0,0) is treated as no destination; otherwise they
                        // serve as ground x and z, projected at height 0.8.
                        if (!(ss == 0f && se == 0f)) {
                            val ps = FloatArray(2)
                    if (currentState.projectToScreen(ss.toDouble(), 0.8, se.toDouble(), this.width, this.height, ps)) {
                        val sp = ps
                                strokePaint.apply { 
                                    // Dashes are 15 px on and 15 px off, phase 0.
                                    pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                                    strokeWidth = if (focused) 4f else 2f
                                }
                                canvas.drawLine(sX, sY, sp[0], sp[1], strokePaint)

                                strokePaint.pathEffect = null
                                // The dash is cleared first so the endpoint marker, a filled 5 px
                                // dot inside a 10 px ring, draws solid.
                                strokePaint.style = Paint.Style.FILL
                                strokePaint.alpha = 255
                                canvas.drawCircle(sp[0], sp[1], 5f, strokePaint)
                                strokePaint.style = Paint.Style.STROKE
                                canvas.drawCircle(sp[0], sp[1], 10f, strokePaint)
                            }
                        }
                    }
                }
            }
            // Drawn last, so the roster sits above unit icons and its badges join the same hit
            // list.
            drawUnitRoster(canvas, currentState)
            // Publishes this frame's targets to onTouchEvent; if drawing throws before here,
            // touches keep the previous frame's list.
            SharedCollections.emptyList = SharedCollections.pool
        } finally {
            canvas.restoreToCount(restoreCount)
        }
        // Runs after every completed frame, keeping the grille and the pulsing dots animated.
        postInvalidateOnAnimation()
    }

    /**
     * Handles only ACTION_DOWN. Among targets within radius + 14 of the touch it picks the nearest
     * by squared distance. It returns true only when a target is hit and a listener is set;
     * otherwise it returns false and the view gets no further events of that gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val x = event.x; val y = event.y
            val hit = (SharedCollections.emptyList as List<HitTarget>).filter { key ->
                val dx = x - key.x; val dy = y - key.y
                dx * dx + dy * dy <= (key.radius + 14f).let { it * it }
            }.minByOrNull { key ->
                val dx = x - key.x; val dy = y - key.y
                dx * dx + dy * dy
            }
            if (hit != null) {
                val listener = onUnitIconTap
                if (listener != null) {
                    listener.invoke(hit.name, hit.friendly)
                    // Reports the click through the View machinery after the listener has run.
                    super.performClick()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private fun teamColor(team: Int): Int {
        val colors = intArrayOf(
            Color.parseColor("#00B2FF"), Color.parseColor("#FF3333"),
            Color.parseColor("#00FF88"), Color.parseColor("#FFD700"),
            Color.parseColor("#FF8800"), Color.parseColor("#CC00FF")
        )
        // The team number wraps modulo 6; team 7, for example, gets index 1, red.
        return colors[team % 6]
    }

    /**
     * Role codes: 0 disabled, 1 hidden, 2 attacking, 3 moving, 4 reloading, 5 otherwise. The
     * checks run in order, so a disabled unit is 0 even when hidden, and text is matched by prefix
     * after uppercasing. Null text becomes empty and falls through to the motion check.
     */
    private fun unitRole(unit: WidgetStyle): Int {
        if (!unit.isEnabled) return 0
        if (unit.hidden) return 1
        val phase = unit.text.orEmpty().uppercase()
        return when {
            phase.startsWith("ATTACK") || phase.startsWith("FIR") || phase.startsWith("ENGAGE") || phase.startsWith("COMBAT") -> 2
            phase.startsWith("MOV") || phase.startsWith("SEEK") || phase.startsWith("ADVANCE") || phase.startsWith("RETREAT") -> 3
            // Comes before the RELOAD prefixes, so a reloading unit with abs(maxY) + abs(anchorY)
            // above 0.05 reports role 3.
            kotlin.math.abs(unit.maxY) + kotlin.math.abs(unit.anchorY) > 0.05f -> 3
            phase.startsWith("RELOAD") || phase.startsWith("REPAIR") || phase.startsWith("REFUEL") -> 4
            else -> 5
        }
    }

    /**
     * Clamps to 0..1 and schedules a frame, which also restarts the loop after onDraw stopped at a
     * near-zero alpha.
     */
    fun setHudAlphaFactor(alpha: Float) {
        hudAlpha = alpha.coerceIn(0f, 1f)
        postInvalidateOnAnimation()
    }
}
