/*
 * Runs GameServerService and the CastPageRenderer server under Robolectric. The server is bound to
 * loopback on a free port. One test drives the service's stop action. Another walks a websocket
 * client through the signed handshake and sends a tokened pause command. A third fetches the HTML
 * and logs pages over plain HTTP. The server tests stop the engine and close the client in
 * finally, so a failed assertion does not leave a port bound.
 */
package com.zenmefen.game.server

import android.app.Application
import android.content.Intent
import com.zenmefen.game.support.CastPageRenderer
import com.zenmefen.game.support.EnvelopeSigner
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.MatchState
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hosted match's service and its link to a controller, on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerMatchTest {

    @Test
    fun stopServerActionEndsTheService() {
        // create() runs onCreate, and the static isRunning flag is already true after it.
        val controller = Robolectric.buildService(GameServerService::class.java).create()
        val service = controller.get()
        assertTrue(GameServerService.isRunning)
        val stop = Intent(service, GameServerService::class.java).setAction(GameServerService.ACTION_STOP)
        // The stop action makes the service stop itself; isRunning only turns false once destroy
        // runs.
        service.onStartCommand(stop, 0, 1)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertEquals(false, GameServerService.isRunning)
    }

    @Test
    fun authenticatedControllerReceivesTheMatchStateAndPausesTheMatchOverLoopback() = runBlocking {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        match.phase = "LOBBY"
        val server = CastPageRenderer(match, context)
        // Port 0 lets the engine pick any free port, and the returned URL carries it.
        val url = server.startServer(0)
        assertTrue(url, url.startsWith("ws://127.0.0.1:"))
        val json = JsonCodec()
        val client = HttpClient(io.ktor.client.engine.cio.CIO) { install(WebSockets) }
        try {
            // The ten-second bound turns a missed frame into a failure instead of a hung receive.
            withTimeout(10_000) {
                client.webSocket(url) {
                    // The frames must come in this order: challenge, then the client's response,
                    // then connected, then game_state.
                    val challenge = json.decode(Map::class.java, (incoming.receive() as Frame.Text).readText()) as Map<*, *>
                    assertEquals("HANDSHAKE_CHALLENGE", challenge["type"])
                    // The challenge string is signed with the key pair's private key; the response
                    // pairs that signature with publicId.
                    val signature = EnvelopeSigner.sign(challenge["challenge"] as String, EnvelopeSigner.keyPair().private)
                    send(Frame.Text(json.encode(mapOf("type" to "HANDSHAKE_RESPONSE", "publicId" to EnvelopeSigner.publicId(), "signature" to signature))))
                    val connected = json.decode(Map::class.java, (incoming.receive() as Frame.Text).readText()) as Map<*, *>
                    assertEquals("connected", connected["type"])
                    val state = json.decode(Map::class.java, (incoming.receive() as Frame.Text).readText()) as Map<*, *>
                    assertEquals("game_state", state["type"])
                    // The state frame reflects the phase set before the server started.
                    assertEquals("LOBBY", state["phase"])
                    // A command with the session's token goes through the router to the match.
                    send(Frame.Text(json.encode(mapOf("type" to "match_pause", "paused" to true, "token" to connected["token"]))))
                    // The command is processed on the server side, so the test polls every 20 ms
                    // until the flag flips, still within the timeout.
                    while (!match.paused) kotlinx.coroutines.delay(20)
                }
            }
        } finally {
            client.close()
            // Zero grace period and timeout stop the engine at once.
            server.engine.stop(0, 0)
        }
    }

    @Test
    fun theTvCastAndLogsPagesServeOverLoopback() = runBlocking {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // The four-byte file must appear on the logs page as 0 KB.
        java.io.File(context.getExternalFilesDir("logs"), "match_1.log").writeText("tick")
        val server = CastPageRenderer(MatchState(context), context)
        // The scheme is switched to http and everything after the last slash is dropped, leaving
        // host and port as the base.
        val base = server.startServer(0).replace("ws://", "http://").substringBeforeLast('/')
        val client = HttpClient(io.ktor.client.engine.cio.CIO)
        try {
            for (page in listOf("/tv", "/cast")) {
                val response = client.get(base + page)
                assertEquals(page, HttpStatusCode.OK, response.status)
                // Parameters such as a charset are stripped so only the media type is compared.
                assertEquals(ContentType.Text.Html, response.contentType()?.withoutParameters())
            }
            assertTrue(client.get("$base/logs").bodyAsText().contains("<li>match_1.log (0 KB)</li>"))
        } finally {
            client.close()
            server.engine.stop(0, 0)
        }
    }
}
