/*
 * Sets a RewardLedger on the engine session and builds ChampionshipRecordsActivity to read its
 * semantics texts. Tests cover the match and rival rows, claiming a booster from a lost row, and
 * reporting an exchange win. The exchange test points SupabaseAuthManager at a LocalCloudService
 * and polls the calls it records until the report has arrived.
 */
package com.zenmefen.game.client

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.network.LocalCloudService
import com.zenmefen.game.network.SupabaseAuthManager
import com.zenmefen.game.server.ScoreboardBroadcast
import com.zenmefen.game.server.UnitScore
import com.zenmefen.game.util.ChampionshipRewards
import com.zenmefen.game.support.translate
import com.zenmefen.game.util.MatchRecord
import com.zenmefen.game.util.OpponentRecord
import com.zenmefen.game.util.RewardLedger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import kotlinx.serialization.json.jsonPrimitive

/** The championship records list the ledger's matches and rivals under their section titles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitiesRecordsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun recordsShowMatchesAndRivals() {
        KineticDataEngine.boot(context, null)
        val ledger = RewardLedger()
        ledger.opponents["r1"] = OpponentRecord(opponentId = "r1", displayName = "VIPER", wins = 3, losses = 1)
        ledger.matches.add(MatchRecord(matchSeed = 7L, opponentId = "r1", cartridgeHash = "h", outcome = "WIN",
            durationSec = 60, myKills = 4, myLosses = 2, epoch = 1L))
        // The screen reads the ledger from the session, so it has to be in place before the
        // activity is built.
        KineticDataEngine.session.rewardLedger = ledger

        val activity = Robolectric.buildActivity(ChampionshipRecordsActivity::class.java).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

        val shown = nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode).flatMap { texts(it) }
        // Section titles are looked up through translate, so the check follows whatever string
        // table is active.
        assertTrue(shown.toString(), translate("g.match_history") in shown)
        assertTrue(shown.toString(), translate("g.rivals") in shown)
        // A match row reads as outcome, opponent id and myKills/myLosses, each separated by two
        // spaces: 4 kills and 2 losses give 4/2.
        assertTrue(shown.toString(), "WIN  r1  4/2" in shown)
        assertTrue(shown.toString(), "VIPER" in shown && "3W" in shown && "1L" in shown)
    }

    @Test
    fun aLostMatchRowClaimsDefeatFuel() {
        KineticDataEngine.boot(context, null)
        val ledger = RewardLedger()
        ledger.opponents["r2"] = OpponentRecord(opponentId = "r2", displayName = "HAWK", losses = 1)
        ledger.matches.add(MatchRecord(matchSeed = 9L, opponentId = "r2", cartridgeHash = "h", outcome = "LOSS",
            durationSec = 90, myKills = 1, myLosses = 5, epoch = 1L))
        KineticDataEngine.session.rewardLedger = ledger

        val activity = Robolectric.buildActivity(ChampionshipRecordsActivity::class.java).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Searched on the unmerged tree, so the node found is the one that declares the row text;
        // its own config must carry OnClick, or the !! below throws.
        val row = nodes(findRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
            .first { n -> texts(n).any { it.startsWith("LOSS  r2") } }
        row.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()

        // The claim grants the rival's 24 h booster, which the step and energy rewards multiply by.
        assertEquals(listOf("DEFEAT_FUEL_30"), ledger.boosters.map { it.kind })
        // Compared as a double with a 1e-9 tolerance; 1.3 is the multiplier in force while the
        // booster is active.
        assertEquals(1.3, KineticDataEngine.defeatFuelMultiplier(), 1e-9)
        // The screen lists the booster it has just granted.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        val shown = nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode).flatMap { texts(it) }
        assertTrue(shown.toString(), "DEFEAT_FUEL_30 ×1.3" in shown)
    }

    @Test
    fun aWinAgainstAnExchangeCopyIsReportedUnderItsListing() {
        KineticDataEngine.boot(context, null)
        val service = LocalCloudService()
        // start returns the local service URL, so the battle report is sent to it; the finally
        // block stops the service even when an assertion fails.
        SupabaseAuthManager.serviceUrl = service.start()
        try {
            // This player's copy of listing L1, as the exchange saves it; the match knows the card by its bytes' SHA-256, as the cartridge reader writes it.
            val card = File(context.filesDir, "cartridges").apply { mkdirs() }.resolve("EXCH_L1.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            // Upper-case hex of the SHA-256 digest, two digits per byte, since %02X formats a Byte
            // as its unsigned value.
            val hash = MessageDigest.getInstance("SHA-256").digest(card.readBytes()).joinToString("") { "%02X".format(it) }
            val won = ScoreboardBroadcast(units = listOf(UnitScore("u1", "A", "tank", "host", 0, 2, 10.0, 0.0, true, deathTimeOffsetSec = 60)), victor = "FLEET A", isVictory = true)
            // Records a win against rival r3 with seed 11, identified by the card's hash.
            ChampionshipRewards.recordChampionshipMatch(context, won, "r3", "KITE", 11L, hash)
            val deadline = System.currentTimeMillis() + 10_000
            // The report is sent off the test thread, so the test polls every 20 ms for up to 10 s
            // for a record_battle call.
            while (service.calls.none { it.first == "record_battle" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // single requires exactly one record_battle call, and the hash must resolve to the
            // listing L1 taken from the EXCH_L1.png card.
            assertEquals("L1", service.calls.single { it.first == "record_battle" }.second["cartridge"]!!.jsonPrimitive.content)
        } finally {
            service.stop()
        }
    }

    /**
     * The first Compose root found depth-first under the decor view, skipping child branches that
     * have none.
     */
    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    /**
     * Pre-order flattening of the semantics tree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Reads only this node's own Text, with no descendant text included.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
