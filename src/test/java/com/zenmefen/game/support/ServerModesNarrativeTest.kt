/*
 * Checks what the match sends to screens and controllers under several rulesets, over real
 * loopback sockets. stateFrameTheTvReads runs a UdpServer, connects a ControllerJob as
 * "tv_spectator", broadcasts one physics state and parses it with a SpectatorViewModel. reportOf
 * joins an ApiClient to a CastPageRenderer lobby, runs the ruleset's onTick once and returns the
 * first event text holding a marker. motionsTheHostSees registers a bare DatagramSocket as "host"
 * and reads a unit count from the first packet it gets. Each path starts listening before it
 * triggers a send, waits under a 10 s limit and closes its sockets and scopes in finally.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.server.PhysicsStateBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The match's state frame as the TV (its spectator) takes it from the match's UDP channel. */
internal fun stateFrameTheTvReads(match: MatchState): PhysicsStateBroadcast = runBlocking {
    // Binding port 0 finds a free port. The socket is closed at once so the UdpServer can bind
    // that port.
    val port = DatagramSocket(0).use { it.localPort }
    val server = UdpServer(port, match)
    // With SupervisorJob, a failing child does not cancel the scope's other work.
    val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // The announcer is given the UDP server, so broadcasts go out on the UDP channel.
    match.announcer = Announcer(match, server, Robolectric.buildService(GameServerService::class.java).get())
    val channel = ControllerJob("127.0.0.1", port, "tv_spectator")
    try {
        withTimeout(10_000) {
            // UNDISPATCHED starts the wait for a frame containing "physics_state" before connect,
            // so that frame cannot be missed.
            val frame = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { channel.events.first { it.contains("\"physics_state\"") } }
            // The TV's channel opens before the match's: its first heartbeat finds no one listening.
            channel.connect()
            // The TV sends into a closed port first. The server learns its address only from a
            // later heartbeat, which the loop below waits for.
            delay(200)
            io.launch { server.start() }
            while (server.clientAddresses.isEmpty()) delay(20)
            // The broadcast happens only once a client address is known, so the frame has
            // somewhere to go.
            match.broadcastPhysicsState()
            val tv = SpectatorViewModel(RuntimeEnvironment.getApplication())
            // lastPhysicsState is what the TV keeps from the frame. The !! fails if parsing left
            // it null.
            tv.dispatchMessage(frame.await())
            tv.lastPhysicsState!!
        }
    } finally {
        channel.stop()
        io.cancel()
        server.socket?.close()
        server.selector.close()
    }
}

/** A mode's report as a screen joined to the match over loopback reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerModesNarrativeTest {
    @Test
    fun theDogfightRadarNamesTheTopAceToTheScreens() {
        // At tick 300 the dogfight ruleset reports, and this setup puts one air unit with 3 kills
        // on the field.
        val text = reportOf("AIR_SUPREMACY_DOGFIGHT", 300L, "DOGFIGHT RADAR") { match ->
            val ace = com.zenmefen.game.support.Unit("a1", Vec3(0.0, 0.0, 0.0), Vec3(), 0.0, 0.0, 0.0, 0.0, "air", 0.0, null, -4)
            ace.ownerId = "host"
            ace.setName("RED BARON")
            ace.kills = 3
            match.physicsWorld.addUnit(ace)
        }
        // One air unit gives "1 aircraft airborne", and RED BARON is the top ace on its 3 kills.
        assertEquals("\u2708\ufe0f DOGFIGHT RADAR \u2014 1 aircraft airborne | Top Ace: RED BARON (3 kills)", text)
    }

    @Test
    fun theSandboxStatsCountTheMinutesAtTwentyTicksASecond() {
        // Tick 3,600 of 50 ms is three minutes into the match.
        val text = reportOf("CUSTOM_SKIRMISH_SANDBOX", 3600L, "SANDBOX STATS")
        // No units were added, so kills and operational units are both 0.
        assertEquals("\ud83c\udf9b\ufe0f SANDBOX STATS \u2014 3min elapsed | 0 total kills | 0 units operational", text)
    }

    /** The line holding [marker] that [mode] sends at tick [tick] to a screen joined over loopback. */
    private fun reportOf(mode: String, tick: Long, marker: String, setup: (MatchState) -> kotlin.Unit = {}): String = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val match = MatchState(context)
        // The ruleset is looked up by the mode's name and set on a fresh match.
        match.setRuleset(RulesetRegistry.rulesets[mode])
        match.joinPlayer("host", "HOST", 0)
        match.generateMap(42L)
        val lobby = CastPageRenderer(match, context)
        val service = Robolectric.buildService(GameServerService::class.java).get()
        service.gameServer = lobby
        // The announcer gets null for its second argument, so its reports reach screens through
        // the lobby service.
        match.announcer = Announcer(match, null, service)
        val screen = ApiClient()
        try {
            // Started UNDISPATCHED so the listener for "connected" is in place before connect
            // runs.
            val connected = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { screen.events.first { it["type"] == "connected" } } }
            assertTrue(screen.connect(lobby.startServer(0)))
            connected.await()
            // setup runs only after the screen has joined.
            setup(match)
            // This listener is also in place before the tick, so the report cannot arrive unseen.
            val line = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeout(10_000) { screen.events.first { (it["text"] as? String)?.contains(marker) == true } }
            }
            // The ruleset reads the tick count during its single onTick call.
            match.tickCount = tick
            match.getRuleset().onTick(match)
            line.await()["text"] as String
        } finally {
            screen.close()
            lobby.engine.stop(0, 0)
        }
    }

    // The unit motions that the host's controller gets in one state frame of a lobby of human
    // commanders under the ruleset: its own unit at the origin and a rival's 30 m off.
    private fun motionsTheHostSees(ruleset: String): Int {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.setRuleset(RulesetRegistry.rulesets[ruleset])
        match.aiOpponentMode = false
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("rival", "RIVAL", 1)
        // Two tanks lie on the x axis: the host's at x 0 on team 0 and the rival's at x 30 on team
        // 1.
        for ((id, x, team) in listOf(Triple("h1", 0.0, 0), Triple("r1", 30.0, 1))) {
            val unit = com.zenmefen.game.support.Unit(id, Vec3(x, 0.0, 0.0), Vec3(), 0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, -4)
            unit.type = "tank"
            unit.ownerId = if (team == 0) "host" else "rival"
            unit.teamIndex = team
            unit.dna = "0123456789ABCDEF0123456789ABCDEF"
            unit.orderLabel = "standard"
            unit.orderTarget = "default"
            unit.statusReason = "IDLE"
            unit.controlMode = "AUTO"
            match.physicsWorld.addUnit(unit)
        }
        val port = DatagramSocket(0).use { it.localPort }
        val server = UdpServer(port, match)
        val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        io.launch { server.start() }
        match.announcer = Announcer(match, server, Robolectric.buildService(GameServerService::class.java).get())
        val controller = DatagramSocket()
        controller.soTimeout = 10_000
        try {
            val deadline = System.currentTimeMillis() + 10_000
            // Sends "host" every 50 ms, once the server's socket exists, until the server maps the
            // controller's address to "host". If 10 s pass without that, the loop ends and the
            // receive below times out instead.
            while (!server.playerIdsByAddress.containsValue("host") && System.currentTimeMillis() < deadline) {
                if (server.socket != null) controller.send(DatagramPacket("host".toByteArray(), 4, InetAddress.getByName("127.0.0.1"), port))
                Thread.sleep(50)
            }
            match.tickCount = 1L
            // The broadcast goes through the announcer, so each registered controller gets its own
            // motion packet.
            match.announcer.broadcast(match.physicsWorld.snapshot(), "physics_state")
            // A datagram longer than 2048 bytes would be cut to the buffer.
            val packet = DatagramPacket(ByteArray(2048), 2048)
            controller.receive(packet)
            // The motion packet's count follows its tick and seconds left.
            return ByteBuffer.wrap(packet.data, 8, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
        } finally {
            controller.close()
            io.cancel()
            server.socket?.close()
            server.selector.close()
        }
    }

    @Test
    fun theStealthAndNightModesHideARivalBeyondTheirShortenedSight() {
        // Their fog of war sends each side only what its units see, at 0.5 and 0.3 of the 22 m
        // sight: the rival 30 m off is out of it.
        assertEquals(1, motionsTheHostSees("SHADOW_STEALTH_SYNDICATE"))
        assertEquals(1, motionsTheHostSees("NIGHT_OPS_PITCH_DARKNESS"))
    }
    @Test
    fun theTvCrownsTheNemesisThatTheEndlessArenaNames() {
        val match = MatchState(RuntimeEnvironment.getApplication())
        match.joinPlayer("host", "HOST", 0)
        match.joinPlayer("rival", "RIVAL", 1)
        // A rival tank holds the ENDLESS ARENA (sector 3); the arena crowns its side the nemesis.
        val tank = com.zenmefen.game.support.Unit("r1", Vec3(-40.0, 0.0, 90.0), Vec3(), 0.0, 0.0, 0.0, 0.0, "tank", 0.0, null, -4)
        tank.type = "tank"
        tank.ownerId = "rival"
        tank.faction = "rival"
        // One pass of portal effects, 0.05 s at tick 0, is enough for the arena to name the
        // rival's side.
        BattleEffectRules.applyPortalEffects(listOf(tank), 0.05f, 0L, match)
        assertEquals("rival", stateFrameTheTvReads(match).nemesisId)
    }

    @Test
    fun theChampionshipStateFrameNamesBothFleetsAndTheDronesEachHoldsInReserve() {
        val match = MatchState(RuntimeEnvironment.getApplication())
        // All drones share one set of stats and differ only in id and name, so the names in the
        // frame trace back to their fleet slots.
        fun drone(id: String) = KineticDataEngine.Drone(id = id, name = "N-$id", baseMass = 1.2f, baseMobility = 50,
            dnaSequence = "7A3C9E12B4D6F8A001B2C3D4E5F6A7B8")
        match.joinPlayer("host", "COMMANDER", 0)
        match.fleetA = listOf(drone("A1"), drone("A2"))
        match.fleetB = listOf(drone("B1"), drone("B2"), drone("B3"))
        match.championship = true
        match.generateMap(42L)
        match.launchMatch(true, true, 0, null)
        // The rival lands its first drone and the auto-deploy fields fleet A's first: each holds the rest.
        match.championshipRules.advanceMatch()
        val frame = stateFrameTheTvReads(match)
        // Both fleets' names are listed in full, deployed or not.
        assertEquals(listOf("N-A1", "N-A2"), frame.champFleetNamesA)
        assertEquals(listOf("N-B1", "N-B2", "N-B3"), frame.champFleetNamesB)
        // Fleet A has 2 drones with 1 fielded, leaving 1. Fleet B has 3 with 1 landed, leaving 2.
        assertEquals(1, frame.champRemA)
        assertEquals(2, frame.champRemB)
    }
}
