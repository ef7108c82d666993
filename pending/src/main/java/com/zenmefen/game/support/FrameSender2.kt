package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession

class FrameSender2(
    private val session: WebSocketSession,
    private val text: String
) {
    suspend fun send(scope: CoroutineScope) {
        try {
            // Nothing is sent once the scope is no longer active.
            if (!ActiveKt.isActive(scope)) return
            session.send(Frame.Text(text))
        } catch (e: Exception) {
            // Send failures are ignored
        }
    }
}
