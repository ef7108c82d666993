/*
 * Tests two Compose screens under Robolectric through their semantics trees: the championship
 * export, which writes a cartridge file for one chosen drone, and the system guide's page list. A
 * button is found by searching each clickable node's subtree text for a label and is pressed
 * through its click action. After each click the main looper idles 100 ms, so the screen
 * recomposes before the next lookup. The export test polls until the activity finishes, then reads
 * the only cartridge file back and checks the unit it holds, what stays in the session and the
 * chooser intent.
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
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.support.CartridgeSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The export studio seals a chosen drone into a cartridge card that reads back; the system guide opens its pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportStudioTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aChosenDroneIsExportedAsACartridgeThatReadsBack() {
        KineticDataEngine.boot(context, null)
        val kept = KineticDataEngine.Drone(name = "KEEPER")
        // Only COURIER gets a non-default DNA and levels, so these values can be traced into the
        // cartridge.
        val sent = KineticDataEngine.Drone(name = "COURIER", dnaSequence = "ACGT", cubeLevel = 2, intelLevel = 3)
        KineticDataEngine.session.drones.addAll(listOf(kept, sent))
        val activity = Robolectric.buildActivity(ChampionshipExportActivity::class.java).setup().get()
        settle()
        click(activity, "COURIER")
        // The label counts the chosen drones, which is one after picking COURIER.
        click(activity, "EXPORT 1 UNIT")
        val deadline = System.currentTimeMillis() + 60_000 // the export runs on the IO dispatcher
        // Waits up to 60 s for the activity to finish, sleeping so the IO work can run and
        // settling so its result reaches the main thread.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) { Thread.sleep(50); settle() }

        // single needs exactly one card in the directory; listFiles returns null when the
        // directory is missing, and the !! turns that into a failure.
        val card = File(context.filesDir, "cartridges").listFiles()!!.single()
        val fleet = CartridgeSystem.importCartridge(context, card.readBytes())!!
        assertEquals(listOf(sent.id), fleet.units.map { it.id })
        assertEquals("ACGT", fleet.units.single().dna)
        // The ledger must contain these two entries; it may hold others as well.
        assertTrue(fleet.units.single().ledger.containsAll(listOf("WINDOW_75", "TARGET_SEC_0")))
        // The card fields the drone at its cube level (as fleet A from the loadout, or as a rival's fleet B).
        assertEquals(2, with(GameServerService) { fleet.units.single().toDrone() }.cubeLevel)
        // The exported drone leaves the session, and only the kept one remains.
        assertEquals(listOf(kept.id), KineticDataEngine.session.drones.map { it.id })
        assertTrue(activity.isFinishing)
        // The export ends by starting a share chooser.
        assertEquals("android.intent.action.CHOOSER", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theSystemGuideOpensAPage() {
        KineticDataEngine.boot(context, null)
        val activity = Robolectric.buildActivity(SystemGuideActivity::class.java).setup().get()
        settle()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("SYSTEM GUIDE", "CHARGING DOCKS")))
        // A page's text is absent until its title is clicked.
        assertFalse(texts(activity).any { it.startsWith("A dock ties") })
        click(activity, "CHARGING DOCKS")
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("A dock ties") })
        assertTrue(texts(activity).toString(), texts(activity).any { "holds at 80% for 10 minutes" in it })
        click(activity, "CLOSE")
        assertTrue(activity.isFinishing)
    }

    private fun settle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun click(activity: ComponentActivity, label: String) {
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Children are searched first, so the deepest clickable node holding the label wins over a
     * clickable ancestor. A node counts only if its own subtree text contains the label.
     */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> label in t } }

    private fun texts(activity: ComponentActivity) = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        // A child with no Compose root throws; runCatching discards that and tries the next child,
        // and the non-local return stops at the first root found.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
