/*
 * Composes BootScreens.SettingsScreen directly in a bare ComponentActivity with a fixed
 * KineticSnapshot, then checks its figures and buttons through the unmerged semantics tree. Each
 * callback is built by action or sender, which append a name, or a name and argument pair, to ran.
 * The test can then read back which callbacks fired and in what order. The second test sets
 * Spanish before composing and restores English in finally, as LocaleManager's language is shared
 * by every test.
 */
package com.zenmefen.game

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.support.ClickAction
import com.zenmefen.game.support.CommandSender
import com.zenmefen.game.support.KineticSnapshot
import com.zenmefen.game.support.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The main hub shows the session's figures, and its buttons run their menu actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensHubTest {
    private val ran = mutableListOf<Any?>()

    /**
     * The perms action answers true and every other action answers Unit; each call is logged in
     * ran.
     */
    private fun action(name: String) = ClickAction { ran.add(name); if (name == "perms") true else Unit }
    /**
     * Logs the argument together with the name, which is how hostTimed's duration is checked.
     */
    private fun sender(name: String) = CommandSender { ran.add(name to it); Unit }

    @Test
    fun hubShowsFiguresAndRunsItsActions() {
        val snapshot = KineticSnapshot(1234, 56, 78, 9, 4321L, 3, "f", false, null, false, 0, false, false, 0.0, 0.0, 0, 0, 0, 5000, 2, false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        showHub(activity, snapshot, "> READY_")
        ShadowLooper.idleMainLooper()
        val texts = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
        // Each figure is its own assertion message, naming whichever one is missing.
        for (figure in listOf("1234", "56", "78", "4321", "3", "#2", "> READY_")) assertTrue(figure, figure in texts)

        click(activity, "CARGO")
        click(activity, "FORGE")
        click(activity, "HOST MATCH")
        // Tapping the duration button records nothing but moves the duration on. The next HOST
        // MATCH therefore calls hostTimed with 300 instead of host.
        click(activity, "MATCH DURATION: ∞")
        click(activity, "HOST MATCH")
        // The permission check runs on each composition; the clicks run in order, and a host with a
        // duration goes to the timed host.
        assertEquals("perms", ran.first())
        // Filtering out perms leaves only the taps, however many compositions ran the check.
        assertEquals(listOf("inventory", "forge", "host", "hostTimed" to 300), ran.filter { it != "perms" })
    }

    @Test
    fun hubLabelsFillTheirFiguresInTheChosenLanguage() {
        val snapshot = KineticSnapshot(1234, 56, 78, 9, 4321L, 3, "f", false, null, false, 0, false, false, 0.0, 0.0, 0, 0, 0, 5000, 2, false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LocaleManager.setLanguage(activity, "es")
        try {
            showHub(activity, snapshot, null)
            ShadowLooper.idleMainLooper()
            val texts = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
            assertTrue(texts.toString(), "ENERG\u00cdA" in texts)
            // Tapping the ∞ label must turn it into the 5 MIN label, which the second click looks
            // for. Each lookup throws if its label is absent.
            click(activity, "DURACI\u00d3N DEL PARTIDO: \u221e")
            click(activity, "DURACI\u00d3N DEL PARTIDO: 5 MIN")
        } finally {
            // Runs even on failure, so Spanish does not reach later tests.
            LocaleManager.`languageState$delegate`.value = "en"
            LocaleManager.`languageChosenState$delegate`.value = false
            ShadowLooper.idleMainLooper()
        }
    }

    /** The hub screen on snapshot, each of its actions recorded under its name. */
    private fun showHub(activity: ComponentActivity, snapshot: KineticSnapshot, status: String?) = activity.setContent {
        BootScreens.SettingsScreen("v1.1", status, snapshot, false, false, action("host"), sender("hostTimed"),
            action("controller"), sender("battle"), action("benchmark"), action("stopServer"), action("disconnect"),
            action("stopLobby"), action("roster"), action("inventory"), action("wipe"), action("proximity"),
            action("cartridges"), action("forge"), action("tutorial"), sender("open"), action("refresh"),
            action("perms"), action("requestPerms"), currentComposer, 0)
    }

    private fun click(activity: ComponentActivity, label: String) {
        // A miss fails with an AssertionError naming the label.
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
            ?: throw AssertionError("no button $label")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        // Texts come from the node's whole subtree, so an outer clickable holding the label is
        // matched before any inner one.
        if (node.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(node)) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        // A subtree without a root throws, runCatching swallows it, and the loop goes on to the
        // next child.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
