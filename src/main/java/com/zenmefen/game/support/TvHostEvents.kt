package com.zenmefen.game.support

import com.zenmefen.game.client.TvHostActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The TV host's server messages: the lobby and match status messages carry the player list
 * ("players", or "data" when that is absent), which becomes the host's commander list.
 */
class TvHostEvents(private val activity: TvHostActivity) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(message: Map<String, Any?>) {
        when (message["type"]) {
            "lobby_status", "public_player_statuses", "game_state" -> {
                val players = (message["players"] ?: message["data"]) as? List<*> ?: return
                val commanders = players.filterIsInstance<Map<*, *>>()
                activity.runOnUiThread {
                    activity.commanders.clear()
                    activity.commanders.addAll(commanders)
                }
            }
        }
    }
}
