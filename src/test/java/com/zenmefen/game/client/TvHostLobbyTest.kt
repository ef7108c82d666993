package com.zenmefen.game.client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.support.ApiClient
import com.zenmefen.game.support.JsonCodec
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A hosted match on the TV: the server starts, two controllers join over loopback, the lobby lists
 * and logs both, and the battle's start opens the arena. A class of its own, so the lobby's frames
 * come in a JVM where no earlier test left a Compose frame pending (Robolectric's looper reset drops
 * it, and Compose's main dispatcher then waits on it for good).
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TvHostLobbyTest {
    @Test
    fun theTvHostsLobbyListsTheJoinedPlayersInItsSlotRowsAndOpensTheArenaAtTheStart() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).edit()
            .putString("server_url", "ws://127.0.0.1:3001/game")
            .putString("battle_config", JsonCodec().encode(mapOf("mode" to "multiplayer"))).commit()
        val tv = Robolectric.buildActivity(TvHostActivity::class.java).setup().get()
        var readies = 0
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { readies++ }
        }, IntentFilter("com.zenmefen.game.SERVER_READY"), Context.RECEIVER_NOT_EXPORTED)
        // The stock device's Wi-Fi Aware stays on: its attach comes back without a session.
        val service = Robolectric.buildService(GameServerService::class.java).create().get()
        val players = listOf("p_alice" to "Alice", "p_bob" to "Bob").map { it to ApiClient() }
        try {
            service.onStartCommand(Intent(service, GameServerService::class.java), 0, 1)
            // The startup and the battle config each send a ready, and each relinks the lobby. Two controllers
            // join between a link's close and the next one's (as when a ready comes in the middle): both are listed.
            waitFor { readies == 2 && tv.biometricGate?.token != null }
            tv.biometricGate!!.close()
            for ((id, player) in players) {
                runBlocking { assertTrue(player.connect(tv.nodeUrl.value)) }
                waitFor { player.token != null }
                runBlocking { player.send("join", mapOf("player_id" to id.first, "name" to id.second)) }
            }
            tv.loadQrCode(tv.nodeUrl.value)
            fun texts() = texts(root(tv.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
            waitFor {
                // The slot list is lazy: its rows compose when it is measured (Compose's test rule's layout pass).
                Snapshot.sendApplyNotifications()
                root(tv.window.decorView).measureAndLayoutForTest()
                // Both seats, the count and each join in the system log.
                texts().containsAll(listOf("[SQUAD] ALICE", "[SQUAD] BOB", "COMMANDERS ONLINE [2/6]", "> ALICE JOINED", "> BOB JOINED"))
            }
            assertTrue(texts().contains("LOADOUT: 0 / 20 UNITS"))
            // When the battle starts, the host opens the arena in its place. The start runs on the server's
            // battle thread, as its own launch does, so the live tick loop cannot step the match midway.
            service.battleScope.launch { service.gameServer!!.gameContext.startBattle(true, true, 60, null) }
            waitFor { tv.isFinishing }
            assertEquals(NativeTvActivity::class.java.name, shadowOf(tv).nextStartedActivity.component!!.className)
        } finally {
            players.forEach { it.second.close() }
            service.gameServer?.engine?.stop(0, 0)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 1500 steps (30 s and more): a slow machine's first connection takes a while.
        repeat(1500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
