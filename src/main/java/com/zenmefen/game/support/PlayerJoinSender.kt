/*
 * Wraps the lobby sync for a newly seated player as a suspending block run in a coroutine scope.
 */
package com.zenmefen.game.support

import kotlin.Unit
import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends a joining player its lobby frames (LobbySyncSender) once it is seated. */
class PlayerJoinSender(
    private val session: WebSocketSession,
    private val room: ServerCommandRouter,
    private val player: BattlePlayer,
    private val token: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation parameter is not kept; this constructor forwards the other four.
     */
    constructor(session: WebSocketSession, room: ServerCommandRouter, player: BattlePlayer, token: String, completion: Continuation<*>?) :
        this(session, room, player, token)

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not read; a new sender is built with the same session, room, player and
        // token, and its run is called.
        LobbySyncSender(session, room, player, token).run()
    }
}
