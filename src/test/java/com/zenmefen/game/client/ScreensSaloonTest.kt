/*
 * Drives the saloon screen through its Compose semantics tree under Robolectric. The test boots
 * the data engine with one drone, clicks buttons found by their visible text, then polls the cache
 * until the snapshot card is written. The helpers find the Compose root inside the window's view
 * tree and search its unmerged semantics nodes for a node that has a click action and carries the
 * label in its subtree. They invoke that action directly and idle the main looper after each step,
 * so state changes and recomposition land before the next lookup.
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The saloon's snapshot: the surface is copied, graded, watermarked with the chosen fleet and saved as its card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensSaloonTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aGradedSnapshotIsShownAndSaved() {
        KineticDataEngine.boot(context, null)
        // The drone is added before the activity is built, so the saloon's first composition can
        // list its name as a button to click.
        KineticDataEngine.session.drones.add(KineticDataEngine.Drone(name = "VALKYR"))
        val activity = Robolectric.buildActivity(SaloonActivity::class.java).setup().visible().get()
        settle()
        click(activity, "NOIR")
        click(activity, "VALKYR")
        assertEquals("VALKYR", activity.fleetLabel.value)
        click(activity, "SNAPSHOT")
        val deadline = System.currentTimeMillis() + 60_000 // the card is written on the IO dispatcher
        val card = File(context.cacheDir, "fleet_thumbs/saloon_card.png")
        // The loop ends at the first non-empty card or after 60 s. Each pass idles the main looper
        // so that main-thread work posted after the write can run. If the deadline passes with no
        // file, the assertions below fail.
        while (card.length() == 0L && System.currentTimeMillis() < deadline) { Thread.sleep(50); settle() }

        assertTrue(!activity.savedShot.value!!.isRecycled)
        assertTrue(card.length() > 0)
        assertEquals(false, activity.shotPending.value)
    }

    /**
     * Runs the main looper's tasks that fall due within the next 100 ms of its paused clock.
     */
    private fun settle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun click(activity: ComponentActivity, label: String) {
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
            ?: throw AssertionError("no button $label")
        // Calls the click lambda straight from the semantics config, skipping touch dispatch. The
        // `!!` assumes the action has a lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Children are searched before the node itself, so the deepest clickable match wins. A node
     * matches only if it has an OnClick action and some text in its subtree equals the label
     * exactly.
     */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> label == t } }

    /**
     * Gathers the node's own Text values and then every descendant's, in pre-order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        // `runCatching` swallows the NoSuchElementException from a branch with no Compose root, so
        // the loop moves on to the next child. The exception reaches the caller only when no
        // descendant is a RootForTest.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
