package com.zenmefen.game.support

import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.BoundDatagramSocket
import io.ktor.network.sockets.Datagram
import io.ktor.network.sockets.aSocket
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readText
import io.ktor.network.sockets.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * The match's UDP channel to the controllers, on the port just above the game server's: a
 * controller registers by sending its player id, and then receives the binary motion packets
 * and text frames the announcer sends. It binds where the game server binds (CastPageRenderer.bindAddress).
 *
 * New class of the server part, not a first-commit file: it needs MatchState, so it comes back
 * to src together with it.
 */
class UdpServer(val port: Int, val match: MatchState) {
    @JvmField
    val selector: SelectorManager = SelectorManager(Dispatchers.IO)

    @JvmField
    var socket: BoundDatagramSocket? = null

    @JvmField
    val clientAddresses: MutableSet<InetSocketAddress> = ConcurrentHashMap.newKeySet()

    @JvmField
    val playerIdsByAddress: ConcurrentHashMap<InetSocketAddress, String> = ConcurrentHashMap()

    /** Binds and registers every controller that sends a datagram, until cancelled. */
    suspend fun start() {
        val bound = aSocket(selector).udp().bind(InetSocketAddress(CastPageRenderer.bindAddress(), port))
        socket = bound
        while (coroutineContext.isActive) {
            val datagram = bound.receive()
            val address = datagram.address as? InetSocketAddress ?: continue
            val playerId = datagram.packet.readText().trim()
            clientAddresses.add(address)
            // A known player id ties the address to its player, so team filtering can find it.
            if (playerId.isNotEmpty() && match.players.containsKey(playerId)) {
                playerIdsByAddress[address] = playerId
            }
        }
    }

    suspend fun sendBytes(bytes: ByteArray) {
        sendTo(clientAddresses, bytes)
    }

    suspend fun sendText(text: String) {
        sendTo(clientAddresses, text.toByteArray(Charsets.UTF_8))
    }

    suspend fun sendTo(addresses: Collection<InetSocketAddress>, bytes: ByteArray) {
        val bound = socket ?: return
        for (address in addresses) {
            bound.send(Datagram(ByteReadPacket(bytes), address))
        }
    }
}
