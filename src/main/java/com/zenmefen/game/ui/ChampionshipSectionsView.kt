/*
 * Draws a full-width strip of cards, one for each entry in sections whose unitCount is above zero,
 * with the width split equally among them. Each card has a border, three stacked shades of its
 * section colour, a two-half team indicator, a shortened title and A/B unit counts. Contested and
 * active sections get different tints. onMeasure gives the strip zero height when no section has
 * units. A repeating animator writes pulse and redraws, and the contested overlay reads that
 * value.
 */
package com.zenmefen.game.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zenmefen.game.support.CodeUtil
import com.zenmefen.game.support.SquadSection

/**
 * Horizontal strip of squad sections.
 * Sections with a unit count above zero are displayed, colored by their assigned HEX.
 * The active section is drawn with a brighter, thicker border.
 * Each card shows: the section title without its number, an 'A' blue unit count and a 'B' red unit count.
 */
class ChampionshipSectionsView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    var squadsMap: Map<String, List<String>>? = null
    var selectedSquad: String? = null

    /**
     * A fixed list of twelve entries, and its order sets the card order from left to right.
     * Drawing reads unitCount, active, contested, blueCount and redCount from these objects, so
     * changes show only after a redraw.
     */
    val sections = listOf(
        SquadSection("01. STEADY FORCE",   "WARRIOR BUFF",   "#5A0E0E"),
        SquadSection("02. HEAVY SHELL",    "TANK RNG / -HP", "#FF8800"),
        SquadSection("03. SILENT WING",    "AIR STEALTH",    "#403B07"),
        SquadSection("04. ENDLESS ARENA",  "TANK & WARRIOR", "#0DF061"),
        SquadSection("05. HIGH GROUND",    "RANGE BOOST",    "#1C71D8"),
        SquadSection("06. FLANK PORTAL",   "30S CYCLE",      "#E6E6E4"),
        SquadSection("07. REGEN WELL",     "HEAL (MAX 3)",   "#FFDD00"),
        SquadSection("08. GLASS CANNON",   "+80% DMG / ROGUE","#241F31"),
        SquadSection("09. SHIFT PORTAL",   "DYNAMIC SWAP",   "#26A269"),
        SquadSection("10. AIR SANCTUARY",  "DOGFIGHT ZONE",  "#E01B24"),
        SquadSection("11. FLAK RIDGE",     "AA BUFFER",      "#25B0BC"),
        SquadSection("12. THE VOID",       "FAIR PLAY",      "#75BF40"),
    )

    private val bgPaint      = Paint().apply { color = Color.parseColor("#66050805"); style = Paint.Style.FILL }
    private val borderPaint  = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 2f }
    /**
     * onDraw overwrites the sp text sizes set here on textPaint and countPaint with 8 dp before
     * any text is drawn.
     */
    private val textPaint    = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.MONOSPACE; textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics); color = Color.WHITE }
    private val countPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.MONOSPACE; textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics) }
    private val fillPaint    = Paint().apply { style = Paint.Style.FILL }
    /**
     * Reused for every card's bounds, so no rect is allocated per card on each frame.
     */
    private val tmpRect      = RectF()

    var pulse = 0f
    var cyclePhase = 0f
    private var pulsePhase = 0f
    /**
     * Runs from 0 to 1 and back in 2 s. Each update stores pulse and redraws the whole strip.
     */
    private val pulseAnim = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000; repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE
        interpolator = android.view.animation.LinearInterpolator()
        addUpdateListener { pulse = it.animatedValue as Float; invalidate() }
    }

    init {
        // Starts at construction, so it runs before the first attach. onAttachedToWindow restarts
        // it only after a detach has cancelled it.
        pulseAnim.start()
    }

    override fun onDetachedFromWindow() { super.onDetachedFromWindow(); pulseAnim.cancel() }

    override fun onAttachedToWindow() { super.onAttachedToWindow(); if (!pulseAnim.isStarted) pulseAnim.start() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        // Cards are laid out from this filtered list, so a card's position shifts as other
        // sections gain or lose units.
        val visible = sections.filter { it.unitCount > 0 }
        val n = visible.size
        if (n == 0) return

        val dp = resources.displayMetrics.density
        // For example, a width of 900 with 3 visible sections gives cardW 300, and the second
        // card's rect spans from 300 + inset to 600 - inset.
        val cardW = width.toFloat() / n
        val cardH = height.toFloat()
        val inset = 4f * dp

        visible.forEachIndexed { i, s ->
            val x = i * cardW + inset
            tmpRect.set(x, inset, (i + 1) * cardW - inset, cardH - inset)

            val baseColor = Color.parseColor(s.colorHex)

            // Card border
            borderPaint.color = baseColor
            // Alpha is set after color because setting color replaces alpha. The same order is
            // used at every later alpha change.
            borderPaint.alpha = if (s.active) 255 else 80
            borderPaint.strokeWidth = if (s.active) 2.5f else 1.2f
            canvas.drawRoundRect(tmpRect, 5f * dp, 5f * dp, borderPaint)

            // Three stacked colour blocks, 10dp wide
            val bulkWidth = 10f * dp
            // At the 32 dp height from onMeasure, the card rect is 24 dp tall. Each block slot is
            // then (24 - 4) / 3 ≈ 6.67 dp, of which 5.67 dp is painted.
            val bulkHeight = (tmpRect.height() - inset) / 3f
            val startX = tmpRect.left + 3f * dp
            var startY = tmpRect.top + 2f * dp

            val hsv = FloatArray(3)
            Color.colorToHSV(baseColor, hsv)
            val brightness = floatArrayOf(1.0f, 0.72f, 0.45f) // HSV value per block

            // Render the 3 blocks stacked vertically
            for (layer in 0..2) {
                // Only the HSV value changes per layer, so hue and saturation stay those of the
                // section colour. Inactive cards draw the blocks at alpha 150.
                hsv[2] = brightness[layer]
                fillPaint.color = Color.HSVToColor(if (s.active) 255 else 150, hsv)
                fillPaint.style = Paint.Style.FILL
                // Leave a 1dp gap between blocks
                canvas.drawRect(startX, startY, startX + bulkWidth, startY + bulkHeight - 1f * dp, fillPaint)
                startY += bulkHeight
            }

            val textStartX = startX + bulkWidth + 5f * dp

            // Drawn over the blocks. Contested takes precedence over the active tint, and its
            // alpha follows pulse from 30 to 80.
            if (s.contested) {
                fillPaint.color = Color.parseColor("#FF3355")
                fillPaint.alpha = (30 + pulse * 50).toInt()
                canvas.drawRoundRect(tmpRect, 6f * dp, 6f * dp, fillPaint)
            } else if (s.active) {
                fillPaint.color = baseColor; fillPaint.alpha = 15
                canvas.drawRoundRect(tmpRect, 6f * dp, 6f * dp, fillPaint)
            }

            // Split team indicator: blue half on the left, red half on the right
            val blockSize = 14f * dp
            val playerCenterX = textStartX
            val playerCenterY = tmpRect.centerY()
            // The two halves split a blockSize square whose left edge is at textStartX and which
            // is centred vertically on the card. Each half is 7 dp wide.
            val blueBox = RectF(playerCenterX, playerCenterY - blockSize / 2f, playerCenterX + blockSize / 2f, playerCenterY - blockSize / 2f + blockSize)
            val redBox  = RectF(playerCenterX + blockSize / 2f, playerCenterY - blockSize / 2f, playerCenterX + blockSize, playerCenterY - blockSize / 2f + blockSize)

            // Bright when the team has units in the section, faint otherwise
            fillPaint.color = if (s.blueCount > 0) Color.parseColor("#0066FF") else Color.parseColor("#150066FF")
            fillPaint.style = Paint.Style.FILL
            canvas.drawRect(blueBox, fillPaint)
            fillPaint.color = if (s.redCount > 0)  Color.parseColor("#FF3355") else Color.parseColor("#15FF3355")
            canvas.drawRect(redBox, fillPaint)

            // Outline around both halves
            borderPaint.color = Color.WHITE
            borderPaint.strokeWidth = 1f * dp
            borderPaint.alpha = 150
            canvas.drawRect(RectF(playerCenterX, playerCenterY - blockSize / 2f, playerCenterX + blockSize, playerCenterY - blockSize / 2f + blockSize), borderPaint)

            // Section title next to it
            textPaint.color    = if (s.active) Color.WHITE else Color.parseColor("#AAAAAA")
            textPaint.textSize = 8f * dp
            // The title starts 5 dp right of the team indicator. The extra 3 dp on y lowers the
            // baseline so the text sits near the card's vertical centre.
            canvas.drawText(CodeUtil.truncate(10, CodeUtil.joinWith(s.title, ". ", s.title)), playerCenterX + blockSize + 5f * dp, tmpRect.centerY() + 3f * dp, textPaint)

            countPaint.textSize = 8f * dp; countPaint.alpha = 255
            // A count is drawn only when it is non-zero: blue 30 dp and red 15 dp in from the
            // card's right edge.
            if (s.blueCount > 0) { countPaint.color = Color.parseColor("#00EEFF"); canvas.drawText(
                "A${s.blueCount}", tmpRect.right - 30f * dp, tmpRect.centerY() + 3f * dp, countPaint) }
            if (s.redCount  > 0) { countPaint.color = Color.parseColor("#FF3355"); canvas.drawText(
                "B${s.redCount}", tmpRect.right - 15f * dp, tmpRect.centerY() + 3f * dp, countPaint) }
        }
    }

    /**
     * Takes the full width offered and ignores the height spec. Height is 0 when no section has
     * units, otherwise 26 dp plus 3 dp above and below, so 32 dp, which is 64 px at density 2.
     * This runs only during layout, so a change in which sections are empty needs a new layout
     * pass to resize the strip.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dp = resources.displayMetrics.density
        val h = if (sections.none { it.unitCount > 0 }) 0
                else (26f * dp + 3f * dp * 2).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h)
    }
}
