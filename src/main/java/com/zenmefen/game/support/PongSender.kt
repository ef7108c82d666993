package com.zenmefen.game.support

import kotlin.Unit
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Answers a controller's ping with a pong frame; a failed send is ignored. */
class PongSender(private val session: WebSocketSession, private val room: ServerCommandRouter) : suspend (CoroutineScope) -> Unit {
    constructor(session: WebSocketSession, room: ServerCommandRouter, completion: Continuation<*>?) : this(session, room)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            session.send(Frame.Text(room.json.toJson(mapOf("type" to "pong", "ts" to System.currentTimeMillis()))))
        } catch (e: Exception) {
            // send failures are ignored
        }
    }
}
