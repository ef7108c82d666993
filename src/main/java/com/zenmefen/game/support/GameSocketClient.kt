package com.zenmefen.game.support

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** How a text frame is sent; every caller sends plainly. */
enum class SendMode { DEFAULT }

/**
 * A lobby's or controller's connection to the match server's WebSocket (ws://host:port/game) on
 * ktor's client: each message goes out as one JSON text frame with its "type", and every text
 * frame the server sends comes out of [events] (also named [messages]).
 */
class GameSocketClient {
    private val http = HttpClient(CIO) { install(WebSockets) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = JsonCodec()
    private val incoming = MutableSharedFlow<String>(extraBufferCapacity = 256)
    @Volatile private var session: DefaultClientWebSocketSession? = null

    val events: SharedFlow<String> get() = incoming
    val messages: SharedFlow<String> get() = incoming
    val isConnected: Boolean get() = session != null

    /** Opens the session at the given ws:// address; false when the server can't be reached. */
    suspend fun connect(url: String): Boolean {
        val opened = try {
            http.webSocketSession(url)
        } catch (e: Exception) {
            return false
        }
        session = opened
        scope.launch {
            try {
                // The server's first frames (its handshake challenge) wait until someone listens.
                incoming.subscriptionCount.first { it > 0 }
                for (frame in opened.incoming) {
                    if (frame is Frame.Text) incoming.emit(frame.readText())
                }
            } finally {
                if (session === opened) session = null
            }
        }
        return true
    }

    /** Connects to a server given as host:port (the lobby's address without scheme and path). */
    suspend fun checkReachable(serverAddr: String): Boolean =
        connect(if (serverAddr.startsWith("ws://")) serverAddr else "ws://$serverAddr/game")

    /** Sends {"type": type, …data}, with the session's credentials once they are set. */
    suspend fun send(type: String, data: Map<*, *>) {
        val message = LinkedHashMap<String, Any?>()
        message["type"] = type
        for ((key, value) in data) message[key.toString()] = value
        token?.let { message["token"] = it }
        sessionToken?.let { message["sessionToken"] = it }
        send(json.toJson(message), SendMode.DEFAULT)
    }

    /**
     * The session's credentials from the server's "connected" message, kept by a controller that
     * answers the handshake itself; send adds them to each message once they are set.
     */
    @Volatile var token: String? = null
    @Volatile var sessionToken: String? = null

    suspend fun sendAction(type: String, data: Map<*, *>) = send(type, data)

    /** Sends one text frame; nothing is sent while no session is open. */
    suspend fun send(text: String, mode: SendMode) {
        session?.send(Frame.Text(text))
    }

    fun close() {
        val open = session
        session = null
        scope.launch { open?.close() }.invokeOnCompletion { scope.cancel() }
        http.close()
    }
}
