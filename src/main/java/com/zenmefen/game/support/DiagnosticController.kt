/*
 * Fills a LinearLayout with TextView rows for the TV sidebar from unit snapshots and match
 * results. updateOverview rebuilds the whole list on each call, and recordScoreboard inserts a
 * result row at the top. showUnit reveals the preview and feeds it the unit's DNA. Row taps report
 * the unit id through onSelect.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmefen.game.server.PhysicsEngine
import com.zenmefen.game.server.ScoreboardBroadcast
import com.zenmefen.game.ui.DiagnosticPaperDollView
import com.zenmefen.game.ui.LivelyDnaView

/**
 * The TV's diagnostics sidebar: one row per unit (grouped by squad when the championship named
 * its squads; a tap on a row picks that unit), the picked unit's preview and the last match
 * result.
 */
class DiagnosticController(
    @JvmField val host: Activity,
    val container: LinearLayout,
    val previewWindow: View,
    val previewDna: LivelyDnaView,
    val paperDoll: DiagnosticPaperDollView,
    val squads: Map<String, List<String>>?,
    val onSelect: (Any?) -> Unit,
) {
    fun updateOverview(scene: Any?, units: List<PhysicsEngine.UnitSnapshot>, squadsByName: Map<String, List<String>>?) {
        container.removeAllViews()
        // Squads passed to this call take precedence over those given at construction; with
        // neither, units keep their incoming order.
        val groups = squadsByName ?: squads
        // Units sort by the index of the first squad listing their id or name. sortedBy is stable,
        // so units within one squad keep their order, and an unlisted unit gets -1 and sorts
        // first. With squads A=[u2] and B=[u1] and u3 unlisted, the order is u3, u2, u1.
        val ordered = if (groups == null) units else units.sortedBy { unit ->
            groups.entries.indexOfFirst { unit.id in it.value || unit.name in it.value }
        }
        for (unit in ordered) {
            val row = TextView(host)
            // Team index 0 shows cyan; any other team shows red.
            row.setTextColor(if (unit.teamIndex == 0) Color.CYAN else Color.RED)
            row.textSize = 11.0f
            // toInt truncates the hit points, so 12.9 of 40.0 shows as 12/40.
            row.text = "${unit.name}  ${unit.hp.toInt()}/${unit.maxHp.toInt()}"
            row.setOnClickListener { onSelect(unit.id) }
            container.addView(row)
        }
    }

    fun showUnit(unit: PhysicsEngine.UnitSnapshot) {
        previewWindow.visibility = View.VISIBLE
        previewDna.sequence = unit.dnaSequence
        // invalidate asks the paper doll to redraw; this method passes it no unit data.
        paperDoll.invalidate()
    }

    fun recordScoreboard(report: ScoreboardBroadcast, championship: Boolean, opponentName: String?) {
        val row = TextView(host)
        row.setTextColor(Color.YELLOW)
        row.textSize = 11.0f
        row.text = (if (report.isVictory) "VICTORY" else "DEFEAT") +
            (if (championship && opponentName != null) " vs $opponentName" else "") +
            "  ${report.units.count { it.alive }}/${report.units.size} standing"
        // Index 0 puts the newest result above the unit rows; the next updateOverview removes it
        // along with every other row.
        container.addView(row, 0)
    }
}
