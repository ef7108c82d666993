/*
 * Starts a Ktor CIO websocket server on loopback whose /game handler launches four sender objects
 * one after another through CoroutineLauncher.launch on an IO scope, each carrying one text. A
 * Ktor client reads four text frames and hands them back through a CompletableDeferred. The
 * handler also waits on that deferred, so the socket stays open until all four are read.
 */
package com.zenmefen.game.support

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.WebSockets as ClientWebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The host's senders, launched as its router launches them, reach a controller on loopback. */
class NetworkSocketSendTest {
    // The router is Java: it hands these objects to launch as the Function2 they compile to.
    private fun block(sender: Any) = sender as Function2<*, *, *>

    @Test
    fun launchedSendersDeliverTheirFramesInOrder() = runBlocking {
        val received = CompletableDeferred<List<String>>()
        // Port 0 lets the system pick a free port, which is read back after start.
        val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                webSocket("/game") {
                    val scope = CoroutineScope(Dispatchers.IO)
                    // Each launch is joined before the next one starts, so the frames go out in
                    // order.
                    CoroutineLauncher.launch(scope, null, null, block(SocketSendTask(this, "one", null)), 3).join()
                    CoroutineLauncher.launch(scope, null, null, block(WebSocketTextSender(this, "two", null)), 3).join()
                    CoroutineLauncher.launch(scope, null, null, block(FrameSender(this, "three", null)), 3).join()
                    CoroutineLauncher.launch(scope, null, null, block(FrameSender2(this, "four", null)), 3).join()
                    received.await()
                }
            }
        }.start(false)
        val port = server.resolvedConnectors().first().port
        val client = HttpClient(io.ktor.client.engine.cio.CIO) { install(ClientWebSockets) }
        client.webSocket("ws://127.0.0.1:$port/game") {
            // The cast fails the test if any of the first four frames is not text.
            val texts = List(4) { (incoming.receive() as Frame.Text).readText() }
            received.complete(texts)
        }
        // withTimeout bounds the final wait at 5 s.
        assertEquals(listOf("one", "two", "three", "four"), withTimeout(5000) { received.await() })
        client.close()
        server.stop(0, 0)
    }
}
