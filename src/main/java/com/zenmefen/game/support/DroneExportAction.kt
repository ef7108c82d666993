/*
 * Turns each queued order into a copy of its session drone, with one window tag and the order's
 * settings applied, then exports the copies under the saved player name. Any exception yields
 * null.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import android.content.Context

import com.zenmefen.game.KineticDataEngine

/** Builds export copies of the listed drones and writes them out under the player's name. */
class DroneExportAction(
    private val drones: ActionQueue<DroneOrder>,
    private val context: Context,
    private val zoomState: MutableCell<Int>,
) {
    suspend operator fun invoke(): Any? = runCatching {
        // If any order's drone is missing, the return leaves runCatching, so the whole run yields
        // null rather than skipping that order.
        val exported = drones.map { ee ->
            val d = KineticDataEngine.session.drones.firstOrNull { it.id == ee.droneId }
            if (d != null) {
                // The copy does not duplicate the ledger list, so a new list keeps the edits below
                // off the session drone.
                val trimmed = d.copy(ledger = d.ledger.toMutableList())
                val zoomBars = zoomState.value
                    .coerceIn(75, 600)
                // Older WINDOW_ entries are removed first, leaving exactly one.
                trimmed.ledger.removeAll { it.startsWith("WINDOW_") }
                trimmed.ledger.add("WINDOW_$zoomBars")
                ByteCodec.applyOrders(
                    trimmed,
                    ee.rating(), ee.slot, ee.mode,
                    if (ee.mode == "PATROL") ee.patrolValue else -1,
                )
                trimmed
            } else return@runCatching null
        }.filterNotNull()
        if (exported.isNotEmpty()) {
            val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
            // A missing or blank name falls back to COMMANDER.
            val playerName = prefs.getString("player_name", "")
                ?.takeIf { !it.isBlank() } ?: "COMMANDER"
            exportCartridge(context, playerName, exported)
        } else null
    }.getOrNull()
}
