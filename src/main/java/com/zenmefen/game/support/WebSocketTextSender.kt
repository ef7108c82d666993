package com.zenmefen.game.support

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession

// Sends a single text frame; send failures are ignored.
internal class WebSocketTextSender(
    private val session: WebSocketSession,
    private val text: String,
) {
    suspend fun send() {
        // CancellationException is an Exception, so cancellation during send is also swallowed.
        try {
            session.send(Frame.Text(text))
        } catch (e: Exception) {
        }
    }
}
