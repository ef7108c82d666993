/*
 * Opens the settings activity and checks three behaviours through its merged semantics tree,
 * reading the results back from shared preferences and LocaleManager. The VISUALS tests tap a team
 * identifier and the FOV stepper and read skirmish_prefs. The language test taps a language and
 * reads skirmish_locale. LocaleManager's language state is global, so englishAgain resets it after
 * each test to keep one test's language out of the next.
 */
package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.Localizer
import com.zenmefen.game.support.UiStrings
import com.zenmefen.game.support.MapScene
import com.zenmefen.game.server.PhysicsEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The settings activity starts on its tabs; a team identifier chosen on the visuals tab is kept in the settings file and flags the scene's squads; its scanlines switch starts on, as the hub draws them; the POLLY FOV stepper stores its value; a language tapped on the language tab applies and the tab counts the lines it lacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelsSettingsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun visualsTabShowsTheScanlinesOnAndKeepsTheChosenTeamIdentifier() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)

        click(root, "VISUALS")
        // A fresh install: the hub draws the scanlines (show_scanlines absent counts as on), and the row's switch says so.
        val all = nodes(root.semanticsOwner.rootSemanticsNode)
        // The switch is the first toggleable node at or after the label in preorder. A missing
        // label gives index -1, which drop rejects with an exception.
        val row = all.indexOfFirst { LocaleManager.translate("g.visual_scanlines") in texts(it) }
        val switch = all.drop(row).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertEquals(ToggleableState.On, switch.config[SemanticsProperties.ToggleableState])
        click(root, "RING")

        val prefs = context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        // The tap on RING is stored under team_identifier_mode; it is read back with a null
        // default, so an unset key fails.
        assertEquals("AURA_RING", prefs.getString("team_identifier_mode", null))
        // The scene flags each squad with the chosen identifier: a ring at its base.
        val scene = MapScene(context, SurfaceView(context))
        scene.syncSnapshot(PhysicsEngine.PhysicsSnapshot(0L, 1L, listOf(PhysicsEngine.UnitSnapshot("a", 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
            "tank", "05fff01" + "0".repeat(25), "T0", 0, false, 100.0, 100.0, false, 2.0, 0.8, 40, emptyList(), unitLevel = 2, activeVoxels = "",
            balance = 0.0, name = "Tank a")), emptyList(), emptyList()))
        scene.updateEffects()
        // A variant other than 0 shows that the chosen identifier reached the unit.
        assertTrue(scene.units.getValue("a").variant != 0)
    }

    @Test
    fun pollyFovStepperStoresTheFieldOfView() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)

        click(root, "VISUALS")
        // Two taps up and one down leave the value one step above where it began, which the test
        // expects to be 46.
        click(root, "+")
        click(root, "+")
        click(root, "\u2212")

        // Read with a 0f default, so an unwritten key fails rather than matching.
        assertEquals(46f, context.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getFloat("polly_fov", 0f))
        // The stepper's own label shows the stored value too.
        assertTrue(nodes(root.semanticsOwner.rootSemanticsNode).any { "46" in texts(it) })
    }

    /**
     * Runs after every test. The language lives in LocaleManager's delegated properties, set here
     * through their backing fields, and would otherwise stay Spanish for the next test.
     */
    @After
    fun englishAgain() {
        LocaleManager.`languageState$delegate`.value = "en"
        LocaleManager.`languageChosenState$delegate`.value = false
    }

    @Test
    fun languageTabTapAppliesTheLanguage() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        val root = findRoot(activity.window.decorView)

        click(root, "LANGUAGE")
        // Tapping the entry writes the code and the chosen flag to skirmish_locale and switches
        // LocaleManager at once.
        click(root, "Español")

        val prefs = context.getSharedPreferences("skirmish_locale", Context.MODE_PRIVATE)
        assertEquals("es", prefs.getString("lang", null))
        assertTrue(prefs.getBoolean("lang_chosen", false))
        assertEquals("es", LocaleManager.getCurrentLanguage().code)
        // The tab's own heading is recomposed in Spanish.
        assertTrue(nodes(root.semanticsOwner.rootSemanticsNode).any { "IDIOMA" in texts(it) })
        // The tab counts the lines the Spanish table lacks, which show in English.
        val missing = UiStrings.labels.keys.count { it !in UiStrings.spanishTranslations }
        assertTrue(nodes(root.semanticsOwner.rootSemanticsNode).any { Localizer.format("settings.language.missing", missing) in texts(it) })
    }

    /**
     * Searches the merged tree, where a button's text sits on its clickable node, and takes the
     * first match in preorder.
     */
    private fun click(root: ViewRootForTest, text: String) {
        val node = nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            text in texts(n) && n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * 250 ms of looper time, in five steps, so posted work and recompositions run before the next
     * lookup.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        // A subtree without a root throws, runCatching swallows it, and the next child is tried.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
