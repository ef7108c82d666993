/*
 * Walks the settings activity through its merged semantics tree: the TACTICAL tab, the diagnostics
 * switch, the access-code dialog, then the BROKEN tab and its three tools, checking the activity
 * each tool starts. Every step uses the same helpers. They find the Compose root, flatten its
 * nodes in preorder, invoke a node's click or text action, and then run the main looper until the
 * change is composed.
 */
package com.zenmefen.game

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.SettingsScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The diagnostics unlock opens the BROKEN tab, whose tools open the VFX lab, the VFX tester and the SDF debugger. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelsDevToolsTest {
    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theUnlockCodeOpensTheBrokenTabAndItsTools() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)
        click(root, "TACTICAL")
        // The Diagnostics Link switch asks for the access code; the source's own code unlocks.
        val all = nodes(root.semanticsOwner.rootSemanticsNode)
        // Preorder places the switch after its row's label, so the search starts at the label's
        // index. If no node carries the label, indexOfFirst gives -1 and drop throws.
        val row = all.indexOfFirst { LocaleManager.translate("settings.diag.label") in texts(it) }
        all.drop(row).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // playToken is read by reflection with get(null), so it must be a static field of
        // SettingsScreens.
        val code = SettingsScreens::class.java.getDeclaredField("playToken").apply { isAccessible = true }.get(null) as String
        // The switch opens a dialog in its own window, which has its own Compose root to search.
        val dialog = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)
        // The first node offering SetText is taken as the code field.
        nodes(dialog.semanticsOwner.rootSemanticsNode).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        settle()
        click(dialog, LocaleManager.translate("diag.submit"))

        // The tab row measures its three new tabs, as it does on the next frame.
        root.measureAndLayoutForTest()
        click(root, LocaleManager.translate("settings.tab.broken"))
        // nextStartedActivity hands back started intents in order, so each assertion checks the
        // intent from the tap just before it.
        for ((label, screen) in listOf("g.launch_3d_vfx_lab" to "VfxTestActivity", "g.vfx_tester_close_up" to "VfxTesterActivity",
                "g.launch_sdf_debugger" to "SdfDebuggerActivity")) {
            click(root, LocaleManager.translate(label))
            assertEquals("com.zenmefen.game.client.$screen", shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Matches on the node's own texts; in the merged tree a button's label is merged into its
     * clickable node, so this finds the button itself.
     */
    private fun click(root: ViewRootForTest, text: String) {
        val node = nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            text in texts(n) && n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Five 50 ms steps advance the main looper clock by 250 ms in all, running posted work and
     * recompositions as they fall due.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        // runCatching swallows the NoSuchElementException from a child subtree without a root, so
        // the loop moves on to the next child. A found root leaves through the non-local return.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
