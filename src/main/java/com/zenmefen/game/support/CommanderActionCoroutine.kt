package com.zenmefen.game.support

import kotlin.Unit
import io.ktor.network.sockets.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends one packet of the match over UDP. Kind 9 sends the bytes to the listed addresses (one
 * alliance group), kind 21 sends the bytes to every registered controller, kind 22 sends the text.
 * A failed send is ignored: the next packet follows within a tick.
 */
class CommanderActionCoroutine(
    private val addresses: Collection<InetSocketAddress>?,
    private val server: UdpServer,
    private val payload: Any,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(addresses: Collection<InetSocketAddress>?, server: UdpServer, bytes: ByteArray, completion: Continuation<*>?, kind: Int) :
        this(addresses, server, bytes, kind)

    constructor(server: UdpServer, payload: Any, completion: Continuation<*>?, kind: Int) : this(null, server, payload, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            when (kind) {
                9 -> server.sendTo(addresses ?: emptyList(), payload as ByteArray)
                22 -> server.sendText(payload as String)
                else -> server.sendBytes(payload as ByteArray)
            }
        } catch (e: Exception) {
            // send failures are ignored
        }
    }
}
