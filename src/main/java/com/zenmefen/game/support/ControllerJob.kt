package com.zenmefen.game.support

import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.ConnectedDatagramSocket
import io.ktor.network.sockets.Datagram
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.aSocket
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * A controller's (or spectator's) UDP channel to the match, on the port just above the game
 * server's (UdpServer): [connect] registers this player's id with the server, which from then on
 * sends this address the match's text frames (the state JSON, out of [stateFlow], which the
 * controller handles as its [events]) and its binary motion packets (MotionPacket, out of
 * [eventFlow]).
 */
class ControllerJob(val host: String, val port: Int, val playerId: String) {
    @JvmField
    val selector: SelectorManager = SelectorManager(Dispatchers.IO)

    @Volatile
    var socket: ConnectedDatagramSocket? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var receiver: Job? = null

    val stateFlow = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val eventFlow = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)

    /** The frames the controller routes: the match's text frames. */
    val events: SharedFlow<String> get() = stateFlow

    /** Opens the socket, registers the player id and starts receiving; the receiving job. */
    suspend fun connect(): Job {
        receiver?.let { return it }
        val connected = aSocket(selector).udp().connect(InetSocketAddress(host, port))
        socket = connected
        connected.send(Datagram(ByteReadPacket(playerId.toByteArray(Charsets.UTF_8)), connected.remoteAddress))
        val job = scope.launch {
            while (true) {
                val bytes = connected.receive().packet.readBytes()
                // A text frame is one JSON object; anything else is a motion packet.
                if (bytes.isNotEmpty() && bytes[0] == '{'.code.toByte() && bytes[bytes.size - 1] == '}'.code.toByte()) {
                    stateFlow.emit(String(bytes, Charsets.UTF_8))
                } else {
                    eventFlow.emit(bytes)
                }
            }
        }
        receiver = job
        return job
    }

    /** Connects and receives until [stop]. */
    suspend fun run() {
        connect().join()
    }

    fun stop() {
        scope.cancel()
        socket?.close()
        selector.close()
    }
}
