/*
 * Sends the controller activity's messages to the server. Kind 0 sends a join carrying identity,
 * color and loadout. Any other kind pushes the session roster as JSON, then the loadout, then a
 * refresh request, in that order.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.ControllerActivity

/** Joins the session (kind 0), or pushes the roster and loadout and asks for a refresh (any other kind). */
class RosterSyncAction(
    private val activity: ControllerActivity,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> join()
            else -> refresh()
        }
    }

    private suspend fun join() {
        activity.httpClient.send("join", mapOf(
            "player_id" to activity.playerId,
            "name" to activity.playerName,
            "stationColor" to activity.accentColor,
            "selectedDroneIds" to activity.loadout
        ))
    }

    private suspend fun refresh() {
        val allDrones = KineticDataEngine.session.drones
        // With an empty roster, the roster sync is skipped, but the loadout and the refresh
        // request are still sent.
        if (allDrones.isNotEmpty()) {
            val state = JsonCodec().toJson(allDrones)
            activity.sendCommand(mapOf(
                "action" to "sync_roster",
                "roster" to state
            ))
        }
        activity.sendLoadoutUpdate(activity.loadout)
        activity.httpClient.send("refresh_request", emptyMap<String, Any?>())
    }
}
