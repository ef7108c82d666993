package com.zenmefen.game.support

import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.BoundDatagramSocket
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.net.PortUnreachableException

/**
 * A controller's (or spectator's) UDP channel to the match, on the port just above the game
 * server's (UdpServer): once connected it sends this player's id every [HEARTBEAT_MS], which
 * registers the address with the server (also a server started later); the server sends it the
 * match's text frames (the state JSON, out of [stateFlow], which the controller handles as its
 * [events]) and its binary motion packets (MotionPacket, out of [eventFlow]).
 */
class ControllerJob(val host: String, val port: Int, @Volatile var playerId: String) {
    @JvmField
    val selector: SelectorManager = SelectorManager(Dispatchers.IO)

    @Volatile
    var socket: BoundDatagramSocket? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var receiver: Job? = null

    val stateFlow = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val eventFlow = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)

    /** The frames the controller routes: the match's text frames. */
    val events: SharedFlow<String> get() = stateFlow

    /** Opens the socket and starts the heartbeat and the receiving; the receiving job. */
    suspend fun connect(): Job {
        receiver?.let { return it }
        // Not a connected socket: a heartbeat that finds no server yet brings no error that would end the receiving.
        val connected = aSocket(selector).udp().bind()
        val server = InetSocketAddress(host, port)
        socket = connected
        scope.launch {
            while (true) {
                try {
                    // Before the match gives the player an id, a line break goes out (the server
                    // trims it away): an empty datagram is never sent.
                    connected.send(Datagram(ByteReadPacket(playerId.ifEmpty { "\n" }.toByteArray(Charsets.UTF_8)), server))
                } catch (e: PortUnreachableException) {
                    // No server listened to the last one; this one may find it.
                }
                delay(HEARTBEAT_MS)
            }
        }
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

    companion object {
        const val HEARTBEAT_MS = 2000L
    }

    fun stop() {
        scope.cancel()
        socket?.close()
        selector.close()
    }
}
