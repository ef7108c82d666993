/*
 * Checks under Robolectric that the reforge screen labels its button with the docked drone's name
 * and cost, and that tapping the button spends materials and reports the result. The test seeds
 * the shared engine session by hand with one drone docked in the first dock and 1000 materials,
 * then launches the activity. It reaches the Compose tree through the window's view root and walks
 * its semantics nodes to find the button and invoke it. settle runs after launch and after the
 * tap, so recomposition has finished before any node is read.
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The reforge bay composes on the real Compose: its button shows the tier's cost and a tap reforges the docked unit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Compose2ReforgeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun reforgeButtonShowsCostAndReforgesOnClick() {
        KineticDataEngine.boot(context, null)
        val s = KineticDataEngine.session
        // Cleared so that state left from boot or an earlier test cannot change what the screen
        // shows.
        s.partMastery.clear()
        val unit = KineticDataEngine.Drone(name = "ATLAS")
        s.drones.clear()
        s.drones.add(unit)
        // The test relies on the unit sitting in the first dock for the button to name ATLAS.
        s.docksList[0].dockedDroneId = unit.id
        // 1000 materials minus the 400 shown on the button gives the 600 asserted after the tap.
        s.rawMaterials = 1000

        val activity = Robolectric.buildActivity(ReforgeActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)
        // single fails if no node, or more than one node, carries exactly this label.
        val button = nodes(root.semanticsOwner.rootSemanticsNode).single { "REFORGE ATLAS · 400" in texts(it) }

        // The click runs through the semantics action, so no touch is simulated; the !! fails the
        // test if the action has no lambda.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        assertEquals(600, s.rawMaterials)
        val shown = nodes(root.semanticsOwner.rootSemanticsNode).flatMap { texts(it) }
        assertTrue(shown.toString(), "REFORGED ATLAS · -400 MAT" in shown)
    }

    /**
     * Five 50 ms steps move the main looper's clock 250 ms in all, running the posted work and
     * frames due in that time.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        // runCatching swallows the NoSuchElementException from a branch with no Compose root and
        // moves on to the next child; the non-local return ends the search at the first root
        // found.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    /**
     * Flattens the tree in pre-order: the node itself, then each child's subtree in turn.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
