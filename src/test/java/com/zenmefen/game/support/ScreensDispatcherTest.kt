/*
 * Composes StepDispatcher in Robolectric activities and checks its screens by reading the Compose
 * semantics tree. The test first saves one cartridge: a PNG with a GhostFleet's JSON encoded in
 * it, written to filesDir/cartridges. It composes screen 1, clicks through to that fleet's details
 * and back, and counts the back action's calls. With the choreographer paused, it then shows
 * screens 0 and 2, each in a fresh activity, and checks their titles. settle idles the main looper
 * for 100 ms after each composition or click.
 */
package com.zenmefen.game.support

import android.app.Application
import android.graphics.Bitmap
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
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.Unit

/** The home, hub and cartridge library screens compose through StepDispatcher, the library with the device's cartridges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensDispatcherTest {
    @Test
    fun screensComposeAndTheLibraryListsSavedCartridges() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        KineticDataEngine.boot(context, null)
        // The fleet's name, RIVAL, is the text the library shows and the test clicks.
        val fleet = GhostFleet("PIN1", "rival-01", "RIVAL", 7L, listOf(GhostUnit("u1", "tank", "ACGT", 2, grid = listOf("a"))))
        // An 8×8 blank bitmap serves as the card image the fleet's JSON is encoded into.
        val card = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        File(context.filesDir, "cartridges").apply { mkdirs() }.resolve("CART_1.png")
            .writeBytes(encodeCartridge(card, JsonCodec().toJson(fleet)))

        var backs = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The third argument picks the screen: 1 here, with 0 and 2 used below. Each call of the
        // back action bumps backs.
        activity.setContent { StepDispatcher(ClickAction { backs++; Unit }, 0, 1).invoke(currentComposer, 0) }
        settle()
        click(activity, "RIVAL")
        assertTrue(texts(activity).toString(), "RIVAL DETAILS" in texts(activity))
        click(activity, "← BACK")
        // Exactly one back press reached the dispatcher's back action.
        assertEquals(1, backs)

        // The home and hub glows are infinite animations: there, frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        // Pairs each screen index with the title text that must appear on it.
        for ((screen, title) in listOf(0 to "MUSTER", 2 to "CHAMPIONSHIP HUB")) {
            val shown = show(screen) { backs++ }
            assertTrue(shown.toString(), title in shown)
        }
    }

    /**
     * Each screen gets its own activity. The activity is paused, stopped and destroyed after its
     * texts are read, so its composition does not outlive the check.
     */
    private fun show(screen: Int, onBack: () -> Unit): List<String> {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { StepDispatcher(ClickAction { onBack(); Unit }, 0, screen).invoke(currentComposer, 0) }
        settle()
        return texts(activity).also { controller.pause().stop().destroy() }
    }

    /**
     * Advances the main looper by 100 ms of clock. With the choreographer paused, infinite
     * animations get only that many frames, so the call returns.
     */
    private fun settle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun click(activity: ComponentActivity, label: String) {
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Unlike an exact match, this accepts any text that contains the label. The deepest matching
     * clickable node is still preferred.
     */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> label in t } }

    private fun texts(activity: ComponentActivity) = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Same lookup as in the deck test: runCatching skips branches with no Compose root.
     */
    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
