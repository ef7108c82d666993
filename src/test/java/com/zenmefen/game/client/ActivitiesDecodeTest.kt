/*
 * Each test boots KineticDataEngine fresh and seeds its session with drones. It then either saves
 * a decode report through MatchDecodeSaver and reads last_match_decode.json back, or builds an
 * activity and reads its Compose semantics tree. The helpers find the first Compose root under the
 * decor view and gather every Text in the unmerged tree depth-first. They fire OnClick on the
 * deepest matching node and idle the main looper 100 ms after each build or click, so that
 * recomposition has landed before anything is read.
 */
package com.zenmefen.game.client

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.server.ScoreboardBroadcast
import com.zenmefen.game.server.UnitScore
import com.zenmefen.game.support.BattleReport
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.MatchDecodeSaver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The match decode, muster and HUD skin screens open as activities with their content; a drone tapped on the muster goes to the builder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitiesDecodeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aSavedMatchDecodeShowsTheLostRank() {
        KineticDataEngine.boot(context, null)
        // The test expects this ledger to render as "in 2s" for SPAWN_DELAY_40, "sec 3" for
        // TARGET_SEC_2 and ALPHA for SQUAD_ALPHA on the plan line.
        val drone = KineticDataEngine.Drone(name = "WARDEN", survivedSkirmishes = 9, ledger = mutableListOf("SPAWN_DELAY_40", "TARGET_SEC_2", "SQUAD_ALPHA"))
        KineticDataEngine.session.drones.add(drone)
        val name = com.zenmefen.game.support.DroneNames.displayName(drone)
        // The flag before deathTimeOffsetSec is false and the unit died 12 s in, which the report
        // should record as a loss and the screen as TRADED under DEFEAT.
        val score = UnitScore(drone.id, drone.name, "tank", "A", 0, 1, 40.0, 90.0, false, deathTimeOffsetSec = 12)
        MatchDecodeSaver.saveDecodeReport(context, ScoreboardBroadcast(units = listOf(score), isVictory = false))

        val report = JsonCodec().fromJson(BattleReport::class.java, File(context.filesDir, "last_match_decode.json").readText())
        // The expected prefix uses DroneNames.displayName rather than the raw name, so the check
        // holds whatever display form WARDEN takes.
        assertTrue(report.findings.toString(), report.findings.any { it.startsWith("Lost $name \u2014") })
        // The decode activity is built only after the save, so its content comes from the report
        // just written.
        val shown = show(MatchDecodeActivity::class.java)
        assertTrue(shown.toString(), shown.containsAll(listOf(name, "TRADED", "DEFEAT", "PLAN  in 2s \u00b7 NONE \u00b7 sec 3 \u00b7 ALPHA")))
    }

    @Test
    fun aDecodeOfSeveralSquadsListsItsUnitsInEntryOrder() {
        KineticDataEngine.boot(context, null)
        // Each pair splits into a squad and a spawn delay, e.g. "A2" to "ALPHA_400" gives the
        // ledger SQUAD_ALPHA and SPAWN_DELAY_400; the drones are added out of delay order on
        // purpose.
        val plan = listOf("A2" to "ALPHA_400", "B2" to "BRAVO_300", "A1" to "ALPHA_0", "B1" to "BRAVO_100")
        val drones = plan.map { (name, tag) ->
            KineticDataEngine.Drone(name = name, ledger = mutableListOf("SQUAD_" + tag.substringBefore('_'), "SPAWN_DELAY_" + tag.substringAfter('_')))
        }
        KineticDataEngine.session.drones.addAll(drones)
        val scores = drones.map { UnitScore(it.id, it.name, "tank", "A", 0, 1, 40.0, 90.0, true, deathTimeOffsetSec = 60) }
        MatchDecodeSaver.saveDecodeReport(context, ScoreboardBroadcast(units = scores, isVictory = true))

        val report = JsonCodec().fromJson(BattleReport::class.java, File(context.filesDir, "last_match_decode.json").readText())
        // The added order A2, B2, A1, B1 comes out sorted by spawn delay: A1 at 0, B1 at 100, B2
        // at 300, A2 at 400, across both squads.
        assertEquals(listOf("A1", "B1", "B2", "A2"), report.units.map { it.name })
        // One "arrived spread" finding per squad is expected, with ALPHA listed before BRAVO.
        assertEquals(listOf("ALPHA arrived", "BRAVO arrived"), report.findings.filter { "arrived spread" in it }.map { it.substringBefore(" spread") })
    }

    @Test
    fun musterTakesATappedDroneToTheBuilderAndHudSkinOpens() {
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.drones.add(KineticDataEngine.Drone(name = "ATLAS"))
        ShadowChoreographer.setPaused(true)
        val muster = Robolectric.buildActivity(MusterActivity::class.java).setup().get()
        // Lets the first composition run before the semantics tree is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(texts(muster).toString(), "MUSTER" in texts(muster).joinToString())
        click(muster, "ATLAS")
        // The tap both confirms the join and raises the builder count on the button label to 1.
        assertTrue(texts(muster).toString(), texts(muster).containsAll(listOf("ATLAS joined ALPHA.", "\u25b6 TO BUILDER (1)")))
        click(muster, "\u25b6 TO BUILDER (1)")
        // nextStartedActivity returns the intent the muster tried to start, without actually
        // launching the builder.
        assertEquals(ChampionshipDeckActivity::class.java.name, shadowOf(muster).nextStartedActivity.component!!.className)
        assertTrue(show(HudSkinActivity::class.java).isNotEmpty())
    }

    @Test
    fun aMusteredDroneKeepsItsSquadInItsLedger() {
        KineticDataEngine.boot(context, null)
        val drone = KineticDataEngine.Drone(name = "ATLAS")
        KineticDataEngine.session.drones.add(drone)
        ShadowChoreographer.setPaused(true)
        val muster = Robolectric.buildActivity(MusterActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        click(muster, "ATLAS")
        // A new muster screen restores the squads from the ledgers, as the saved session keeps them.
        val shown = show(MusterActivity::class.java)
        // Shows that the second muster screen read the squad back from the ledger rather than
        // starting empty.
        assertTrue(shown.toString(), "1 MUSTERED \u00b7 1/10 SQUADS" in shown)
        // flush comes before loadSession so that the session read from disk already holds the
        // ledger change made by the tap.
        SessionStore.flush()
        assertEquals(listOf("SQUAD_ALPHA"), SessionStore.loadSession(context)!!.drones.first { it.id == drone.id }.ledger)
    }

    /**
     * Builds and resumes a fresh activity of the given type, then lets it compose before returning
     * its visible texts.
     */
    private fun show(type: Class<out ComponentActivity>): List<String> {
        val activity = Robolectric.buildActivity(type).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return texts(activity)
    }

    private fun texts(activity: ComponentActivity) = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)

    /**
     * Picks the clickable node whose whole subtree shows the label, fires its action and settles;
     * when nothing matches, the AssertionError lists what the screen did show.
     */
    private fun click(activity: ComponentActivity, label: String) {
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it)
        } ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * Children are searched before the node itself, so the deepest match wins over an ancestor
     * that also passes the test; returns null when no node in the subtree matches.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, test) } ?: node.takeIf(test)

    /**
     * Collects this node's own Text entries and then those of its children in order; on the
     * unmerged tree each string appears once, at the node that declares it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Depth-first search for the first view that is a Compose root; runCatching swallows the
     * NoSuchElementException thrown by a child branch with no root so the loop moves on to the
     * next child.
     */
    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
