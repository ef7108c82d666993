/*
 * Sends one text frame on a WebSocket session as a suspend function of a CoroutineScope, so it can
 * serve directly as a coroutine body.
 */
package com.zenmefen.game.support

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

class FrameSender2(
    private val session: WebSocketSession,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    constructor(session: WebSocketSession, text: String, completion: Continuation<*>?) : this(session, text)
    override suspend fun invoke(scope: CoroutineScope) = send(scope)
    suspend fun send(scope: CoroutineScope) {
        try {
            // Checking the scope first skips the send once the scope is cancelled; since any
            // exception is caught, callers cannot tell whether the frame went out.
            if (!scope.isActive) return
            session.send(Frame.Text(text))
        } catch (e: Exception) {
            // Send failures are ignored
        }
    }
}
