package com.zenmefen.game.support

import kotlin.Unit
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/** Sends [message] as a text frame while the driver scope is still active. */
class SocketSendTask(
    private val socket: WebSocketSession,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    constructor(socket: WebSocketSession, message: String, completion: Continuation<*>?) : this(socket, message)
    override suspend fun invoke(driver: CoroutineScope) = run(driver)

    suspend fun run(driver: CoroutineScope) {
        // Any exception, cancellation included, is swallowed, so callers never see a failed send.
        try {
            // A driver that is no longer active sends nothing.
            if (!driver.isActive) return
            socket.send(Frame.Text(message))
        } catch (e: Exception) {
            // a failed send is ignored
        }
    }
}
