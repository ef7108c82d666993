/*
 * Integration tests that run over loopback. Each builds a MatchState, starts its CastPageRenderer
 * lobby server, and reads the actual port back from the returned URL. A ControllerActivity, a
 * SpectatorViewModel or an ApiClient then connects to it. Tests that need the UDP channel run a
 * UdpServer one port above the lobby on the IO dispatcher. The main looper is pumped until a
 * condition holds, and finally blocks stop the screens, scopes, sockets and engine so no port or
 * thread outlives a test. The last test starts GameServerService with its first port occupied and
 * checks which ports it ends up announcing.
 */
package com.zenmefen.game.support

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.server.PhysicsStateBroadcast
import android.os.Looper
import com.zenmefen.game.server.GameServerService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI
import java.net.InetAddress
import java.net.ServerSocket

/**
 * All tests run under Robolectric with a plain Application, so the activities and services are
 * built in-process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControllerTest {
    @Test
    fun controllerJoinsTheMatchAndItsStateFramesReachTheControllerOverLoopback() {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        val lobby = CastPageRenderer(match, context)
        // Port 0 is passed, and the port actually used is read back from the returned URL.
        val url = lobby.startServer(0)
        val wsPort = URI(url).port
        // The controller listens for the match's state frames on the port after the lobby's.
        val server = UdpServer(wsPort + 1, match)
        val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // The server loop is launched on the IO scope, so it runs while the test thread pumps the
        // main looper.
        io.launch { server.start() }
        // Idles the main looper every 20 ms so the activity's main-thread work advances. After 30
        // s it returns even if the condition is still false, and the assertions that follow then
        // fail.
        fun pump(until: () -> Boolean) {
            // At most 30 s: a slow machine's first screen and connection take a while.
            val deadline = System.currentTimeMillis() + 30_000
            while (!until() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        // The controller is started only after the UDP server has its socket.
        pump { server.socket != null }
        // The host's own controller: it joins at the address the server saved.
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("server_url", url).putString("player_name", "ACE").commit()
        // auto_connect makes the controller join at the saved server_url without user input.
        val intent = Intent(context, ControllerActivity::class.java).putExtra("auto_connect", true)
        val screen = Robolectric.buildActivity(ControllerActivity::class.java, intent).setup()
        val activity = screen.get()
        try {
            // Once seated, the controller's UDP registration carries its player id.
            pump { server.playerIdsByAddress.containsValue("ACE") }
            // Joining registers the player with the match as well as on the UDP channel.
            assertTrue(match.players.containsKey("ACE"))
            assertEquals("ACE", activity.playerId)
            assertTrue(server.playerIdsByAddress.containsValue("ACE"))
            // The frame as the server's announcer writes it.
            val hostJson = Robolectric.buildService(GameServerService::class.java).get().json
            // Tick 42 and phase BATTLE are distinct markers, so the assertions below can tell that
            // this frame is the one that arrived.
            val state = PhysicsStateBroadcast(data = match.physicsWorld.snapshot(), phase = "BATTLE", tick = 42L)
            // The send runs on the IO scope and not on the test thread, which keeps pumping the
            // main looper.
            io.launch { server.sendText(hostJson.encodeToString(PhysicsStateBroadcast.serializer(), state)) }
            pump { activity.physicsState.value != null }
            // The !! fails the test if the pump timed out with no frame received.
            assertEquals(42L, activity.physicsState.value!!.tick)
            assertEquals("BATTLE", activity.physicsState.value!!.phase)
        } finally {
            // Cleanup runs even when an assertion fails: the screen first, then the coroutines,
            // then the sockets and the lobby engine.
            screen.destroy()
            io.cancel()
            server.socket?.close()
            server.selector.close()
            lobby.engine.stop(0, 0)
        }
    }

    @Test
    fun aCamoTheTvAsksForComesFromTheControllerThatHoldsIt() {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        val lobby = CastPageRenderer(match, context)
        val url = lobby.startServer(0)
        fun pump(until: () -> Boolean) {
            // At most 30 s: a slow machine's first screen and connection take a while.
            val deadline = System.currentTimeMillis() + 30_000
            while (!until() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("server_url", url).putString("player_name", "ACE").commit()
        // The controller's stored camo is three known bytes, and their Base64 form is what the TV
        // must receive.
        java.io.File(context.filesDir, "camo_ace.jpg").writeBytes(byteArrayOf(1, 2, 3))
        val intent = Intent(context, ControllerActivity::class.java).putExtra("auto_connect", true)
        val screen = Robolectric.buildActivity(ControllerActivity::class.java, intent).setup()
        val tv = SpectatorViewModel(context)
        try {
            // The TV connects only once the controller is seated in the match.
            pump { match.players.containsKey("ACE") }
            tv.connect()
            pump { tv.connected }
            // UNDISPATCHED starts collecting on the current thread at once, so the event flow is
            // being watched before the request is sent.
            val camo = tv.viewModelScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                withTimeout(10_000) { tv.eventFlow.filterIsInstance<BattleStartEvent>().first() }
            }
            // The TV's boot asks for a camo it lacks (TvBootSequence); the server relays the
            // request, and the controller that holds the image sends it back to the TV.
            tv.sendEvent("request_camo", mapOf("camo_id" to "camo_ace"))
            // The main looper keeps being idled while waiting, so the controller's side of the
            // relay can run.
            pump { camo.isCompleted }
            // await rethrows the timeout if no BattleStartEvent arrived within 10 s.
            val received = runBlocking { camo.await() }
            assertEquals("camo_ace", received.camoId)
            // NO_WRAP gives Base64 without line breaks, the form the received camo is compared
            // with.
            assertEquals(android.util.Base64.encodeToString(byteArrayOf(1, 2, 3), android.util.Base64.NO_WRAP), received.base64)
        } finally {
            screen.destroy()
            tv.viewModelScope.cancel()
            lobby.engine.stop(0, 0)
        }
    }

    @Test
    fun theDecksFocusFireCommandReachesTheRunningMatch() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        // The match is put into a running battle first, so a command sent now goes to its tick
        // scheduler.
        match.phase = "ACTIVE"
        match.battleStarted = true
        match.tickCount = 10L
        val lobby = CastPageRenderer(match, context)
        val deck = ApiClient()
        try {
            // The wait for the "connected" event is set up before connect is called.
            val connected = async { withTimeout(10_000) { deck.events.first { it["type"] == "connected" } } }
            // connect reports success as a boolean, and a false result fails the test here.
            assertTrue(deck.connect(lobby.startServer(0)))
            connected.await()
            // The HUD's focus fire (HudCommandTask) as the deck's connection sends it.
            deck.send("command", mapOf("player_id" to "host", "command" to mapOf("action" to "commander_command", "command" to "FOCUS_FIRE", "targetId" to "e1", "unitIds" to setOf("u1"))))
            // Polls every 20 ms, for at most 5 s, until the command lands in the scheduler queue.
            withTimeout(5_000) { while (match.tickScheduler.queue.isEmpty()) delay(20) }
            // The queued entry keeps the player_id the deck sent.
            assertEquals("host", match.tickScheduler.queue.peek().playerId)
        } finally {
            deck.close()
            lobby.engine.stop(0, 0)
        }
    }

    @Test
    fun theMatchsUdpChannelSitsAboveTheServersPortWhenItsFirstPortIsTaken() {
        // A loopback socket holds a free port for the length of the test, so that port stays
        // occupied.
        val taken = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        // PortCache.port is pointed at the occupied port, and the assertion below then requires
        // the server to bind elsewhere.
        PortCache.port = taken.localPort
        val service = Robolectric.buildService(GameServerService::class.java).create().get()
        try {
            // onStartCommand is called directly, because Robolectric's create() does not start the
            // service.
            service.onStartCommand(Intent(service, GameServerService::class.java), 0, 1)
            val deadline = System.currentTimeMillis() + 10_000
            // The UDP server is set up asynchronously, so the test polls for it for at most 10 s.
            while (service.udpServer == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // A controller looks for the channel one above the port the server took.
            val server = service.gameServer!!
            assertTrue(server.port != taken.localPort)
            assertEquals(server.port + 1, service.udpServer!!.port)
            // A later start announces the address the server took.
            service.onStartCommand(Intent(service, GameServerService::class.java), 0, 2)
            // Only the latest SERVER_READY broadcast counts, since the two starts may each send
            // one.
            val ready = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == "com.zenmefen.game.SERVER_READY" }
            assertEquals(server.port, URI(ready.getStringExtra("wsUrl")).port)
        } finally {
            service.gameServer?.engine?.stop(0, 0)
            service.udpServer?.socket?.close()
            taken.close()
            // Resetting PortCache.port keeps later tests from inheriting the occupied port.
            PortCache.port = null
        }
    }
}
