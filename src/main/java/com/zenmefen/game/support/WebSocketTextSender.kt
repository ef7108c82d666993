/*
 * Wraps a single text frame send as a suspend function of a coroutine scope, so it can be passed
 * where such a block is expected; invoke ignores the scope, and any Exception from the send is
 * swallowed.
 */
package com.zenmefen.game.support

import kotlin.Unit
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Sends a single text frame; send failures are ignored.
class WebSocketTextSender(
    private val session: WebSocketSession,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    constructor(session: WebSocketSession, text: String, completion: Continuation<*>?) : this(session, text)
    override suspend fun invoke(scope: CoroutineScope) = send()
    suspend fun send() {
        try {
            session.send(Frame.Text(text))
        } catch (e: Exception) {
        }
    }
}
