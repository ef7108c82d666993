package com.zenmefen.game.support

import android.app.Application
import android.graphics.Bitmap
import com.zenmefen.game.client.ControllerActivity
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.server.PhysicsStateBroadcast
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.net.DatagramSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControllerTest {
    @Test
    fun matchStateFrameReachesTheControllerOverLoopback() = runBlocking {
        val match = MatchState(RuntimeEnvironment.getApplication())
        val port = DatagramSocket(0).use { it.localPort }
        val server = UdpServer(port, match)
        val serving = launch(Dispatchers.IO) { server.start() }
        val job = ControllerJob("127.0.0.1", port, "p1")
        try {
            withTimeout(10_000) {
                while (server.socket == null) delay(20)
                val frame = async(start = CoroutineStart.UNDISPATCHED) { job.events.first() }
                job.connect()
                // The controller's registration gives the server its address.
                while (server.clientAddresses.isEmpty()) delay(20)
                val activity = Robolectric.buildActivity(ControllerActivity::class.java).setup().get()
                val state = PhysicsStateBroadcast(data = match.physicsWorld.snapshot(), phase = "BATTLE", tick = 42L)
                server.sendText(activity.json.encodeToString(PhysicsStateBroadcast.serializer(), state))
                val received = activity.json.decodeFromString(PhysicsStateBroadcast.serializer(), frame.await())
                ControllerActivity.dispatchServerMessage(activity, received)
                assertEquals(42L, activity.physicsState.value!!.tick)
                assertEquals("BATTLE", activity.physicsState.value!!.phase)
            }
        } finally {
            job.stop()
            serving.cancel()
            server.socket?.close()
            server.selector.close()
        }
    }

    @Test
    fun cartridgeImageGivesBackItsFleetAndAPlainImageNone() {
        val context = RuntimeEnvironment.getApplication()
        val fleet = GhostFleet("PIN1", "rival", "RIVAL", 7L, listOf(GhostUnit("u1", "tank", "ACGT", 3, grid = listOf("core"))))
        val card = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val bytes = encodeCartridge(card, JsonCodec().toJson(fleet))
        assertEquals(fleet, CartridgeSystem.importCartridge(context, bytes))
        // The exchange reads its cartridge files as text.
        assertEquals(fleet, CartridgeSystem.importCartridge(context, String(bytes, Charsets.UTF_8)))
        val plain = ByteArrayOutputStream().also { card.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        assertNull(CartridgeSystem.importCartridge(context, plain))
    }
}
