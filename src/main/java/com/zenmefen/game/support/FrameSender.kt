/*
 * Wraps one text send on a Ktor WebSocket session as a suspend function of CoroutineScope, so it
 * can be passed where a coroutine block is expected.
 */
package com.zenmefen.game.support

import kotlin.Unit
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FrameSender(private val session: WebSocketSession, private val message: String) : suspend (CoroutineScope) -> Unit {
    /**
     * This constructor ignores completion and keeps only the session and message.
     */
    constructor(session: WebSocketSession, message: String, completion: Continuation<*>?) : this(session, message)
    override suspend fun invoke(scope: CoroutineScope) = run()
    suspend fun run() {
        try {
            session.send(Frame.Text(Objects.requireNonNull(message)))
        } catch (e: Exception) {
            // send failures are ignored
        }
    }
}
