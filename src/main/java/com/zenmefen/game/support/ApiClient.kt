package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The championship deck's connection to the match server, on a [GameSocketClient]: it answers
 * the server's handshake challenge with this device's signature, keeps the session token the
 * server hands out in "connected" and adds it to every command, and passes every server message
 * on to [events] as a map.
 */
class ApiClient {
    private val socket = GameSocketClient()
    private val json = JsonCodec()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val incoming = MutableSharedFlow<Map<String, Any?>>(extraBufferCapacity = 256)
    // The server's messages wait here, in order, until someone listens: the callers connect first and collect after.
    private val held = Channel<Map<String, Any?>>(Channel.UNLIMITED)
    @Volatile var token: String? = null
    @Volatile var sessionToken: String? = null

    val events: SharedFlow<Map<String, Any?>> get() = incoming
    val isConnected: Boolean get() = socket.isConnected

    init {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { socket.events.collect { receive(it) } }
        scope.launch { for (message in held) { incoming.subscriptionCount.first { it > 0 }; incoming.emit(message) } }
    }

    private val connecting = AtomicBoolean()

    /**
     * Opens the session at the ws:// address; false when the server can't be reached or this client has
     * already opened one. The TV host's two ready broadcasts can each start a connect on its newest client,
     * and with two sessions the answer to one's handshake challenge would go out on the other.
     */
    suspend fun connect(url: String): Boolean =
        url.isNotBlank() && connecting.compareAndSet(false, true) && (socket.connect(url) || false.also { connecting.set(false) })

    @Suppress("UNCHECKED_CAST")
    private suspend fun receive(text: String) {
        val message = try {
            json.decode(Map::class.java, text) as Map<String, Any?>
        } catch (e: Exception) {
            return
        }
        when (message["type"]) {
            "HANDSHAKE_CHALLENGE" -> {
                val challenge = message["challenge"] as? String ?: ""
                val signature = EnvelopeSigner.sign(challenge, EnvelopeSigner.keyPair().private)
                socket.send("HANDSHAKE_RESPONSE", mapOf("publicId" to EnvelopeSigner.publicId(), "signature" to signature))
            }
            "connected" -> { token = message["token"] as? String; sessionToken = message["sessionToken"] as? String }
        }
        held.send(message)
    }

    /** Sends {"type": type, …data, "token": the session token, "sessionToken": the session's id}. */
    suspend fun send(type: String, data: Map<String, Any?>) {
        socket.send(type, data + listOfNotNull(token?.let { "token" to it }, sessionToken?.let { "sessionToken" to it }))
    }

    suspend fun call(type: String, data: Map<String, Any?>) = send(type, data)

    /** The lobby's form of [send]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendMessage(type: String, data: Map<*, *>) = send(type, data as Map<String, Any?>)

    /** Closes the session; the view model does this when it is cleared. */
    fun clear() {
        scope.cancel()
        socket.close()
    }

    /** Closes the session (the TV host closes its connection under this name). */
    fun close() = clear()
}
