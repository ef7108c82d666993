package com.zenmefen.game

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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The settings activity starts on its tabs; a team identifier chosen on the visuals tab is kept in the settings file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelsSettingsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun visualsTabKeepsTheChosenTeamIdentifier() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)

        click(root, "VISUALS")
        click(root, "RING")

        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        assertEquals("AURA_RING", prefs.getString("team_identifier_mode", null))
    }

    private fun click(root: ViewRootForTest, text: String) {
        val node = nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            text in texts(n) && n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
