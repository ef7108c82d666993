/*
 * Composes two game screens, the step tracker panel and the squad assignment card, in a
 * Robolectric ComponentActivity. The composables are called through GameScreensKt with
 * currentComposer and 0 passed explicitly. Buttons are found by walking the unmerged semantics
 * tree for a clickable node with the label, and their OnClick actions are invoked directly. After
 * each click the test idles the main looper, then checks session fields, saved preferences and the
 * callbacks' counters.
 */
package com.zenmefen.game.support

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
import kotlin.Unit

/** The game screens compose on the real Compose with the session's data, and their buttons run their actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeAGameScreensTest {
    @Test
    fun trackerStartsAndClaimsTheSessionQuest() {
        KineticDataEngine.boot(ApplicationProvider.getApplicationContext(), null)
        val s = KineticDataEngine.session
        s.proStepTrackerUnlocked = true
        s.trackerQuestGoal = 5000
        s.trackerQuestActive = false
        s.materialOutputLevel = 2
        var backs = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The close callback only counts calls in backs, so the CLOSE button can be checked by
        // count.
        activity.setContent { GameScreensKt.StepTrackerPanel(ClickAction { backs++; Unit }, currentComposer, 0) }
        // Idling the main looper lets the first composition finish before the semantics tree is
        // read.
        ShadowLooper.idleMainLooper()

        click(activity, "START QUEST: 5000 STEPS")
        assertTrue(s.trackerQuestActive)
        assertTrue(texts(activity).toString(), "ACTIVE QUEST: WALK 5000 STEPS" in texts(activity))

        s.trackerQuestProgress = 5000
        // The panel is composed again after the progress change, so the claim button is built from
        // the new session values.
        activity.setContent { GameScreensKt.StepTrackerPanel(ClickAction { backs++; Unit }, currentComposer, 0) }
        ShadowLooper.idleMainLooper()
        click(activity, "CLAIM REWARD: OUTPUT LEVEL UP")
        // Claiming raises the output level from the 2 set above to 3 and ends the quest.
        assertEquals(3, s.materialOutputLevel)
        assertEquals(false, s.trackerQuestActive)

        click(activity, "CLOSE")
        assertEquals(1, backs)
    }

    @Test
    fun quickDeploySavesSquadsAndDeploys() {
        KineticDataEngine.boot(ApplicationProvider.getApplicationContext(), null)
        val drone = KineticDataEngine.Drone(name = "ATLAS")
        val deployed = mutableListOf<Any?>()
        var backs = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            GameScreensKt.DroneSquadAssignment(listOf(drone), ClickAction { backs++; Unit },
                object : UnaryFunction { override fun invoke(p: Any?): Any? { deployed.add(p); return Unit } }, currentComposer, 0)
        }
        ShadowLooper.idleMainLooper()
        assertTrue(texts(activity).toString(), "ATLAS" in texts(activity))

        click(activity, "BETA")
        // The squads are stored as a JSON string under drone_squads in skirmish_prefs, and the !!
        // fails the test when nothing was saved.
        val saved = activity.getSharedPreferences("skirmish_prefs", 0).getString("drone_squads", null)!!
        assertTrue(saved, "\"${drone.id}\":{\"squadId\":\"squad_beta\"" in saved)
        click(activity, "LAUNCH BATTLE")
        // LAUNCH BATTLE must call the deploy callback exactly once, with the value 10.0f, and also
        // close the card once.
        assertEquals(listOf<Any?>(10.0f), deployed)
        assertEquals(1, backs)

        // A new card reads the saved squads back: the summary counts ATLAS under BETA.
        val again = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        again.setContent {
            GameScreensKt.DroneSquadAssignment(listOf(drone), ClickAction { Unit }, object : UnaryFunction { override fun invoke(p: Any?): Any? = Unit }, currentComposer, 0)
        }
        ShadowLooper.idleMainLooper()
        val shown = texts(again)
        // Texts are gathered in tree order, so the entry right after "BATTLE" is taken as that
        // squad's count.
        assertEquals(shown.toString(), "1", shown[shown.indexOf("BETA") + 1])
    }

    /**
     * Looks up the labelled button, invokes its click action and idles the looper so the
     * recomposition it causes is visible to the next read. When the label is missing, the
     * AssertionError lists every text shown.
     */
    private fun click(activity: ComponentActivity, label: String) {
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        // The !! fails the test if the node carries an OnClick entry with no action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** The innermost clickable node showing the label (the card's backdrop is clickable too). */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }

    /**
     * Reads every text on the activity's screen in tree order.
     */
    private fun texts(activity: ComponentActivity) = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)

    /**
     * Gathers texts depth first: a node's own texts come before its children's, and a node with no
     * Text property adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Searches the view hierarchy depth first for the Compose root. runCatching swallows the
     * exception from a branch without one, so the search moves on to the next child. The return
     * inside it leaves the function as soon as a root is found.
     */
    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
