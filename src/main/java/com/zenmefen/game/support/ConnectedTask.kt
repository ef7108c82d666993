package com.zenmefen.game.support

import com.zenmefen.game.client.LobbyActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The lobby's step on the server's "connected" (kind 1): with the session token in hand, the lobby
 * joins the match in the host's seat, from which alone the server takes add_ai and start_game.
 */
class ConnectedTask(
    private val activity: LobbyActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(activity: LobbyActivity, completion: Continuation<*>?, kind: Int) : this(activity, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) {
            activity.httpClient?.send("join", mapOf("player_id" to "host", "name" to "COMMANDER"))
        }
    }
}
