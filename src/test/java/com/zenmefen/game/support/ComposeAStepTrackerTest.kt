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

/** The step tracker composes with the session's quest on the real Compose; its buttons start and claim the quest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeAStepTrackerTest {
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
        activity.setContent { GameScreensKt.StepTrackerPanel(ClickAction { backs++; Unit }, currentComposer, 0) }
        ShadowLooper.idleMainLooper()

        click(activity, "START QUEST: 5000 STEPS")
        assertTrue(s.trackerQuestActive)
        assertTrue(texts(activity).toString(), "ACTIVE QUEST: WALK 5000 STEPS" in texts(activity))

        s.trackerQuestProgress = 5000
        activity.setContent { GameScreensKt.StepTrackerPanel(ClickAction { backs++; Unit }, currentComposer, 0) }
        ShadowLooper.idleMainLooper()
        click(activity, "CLAIM REWARD: OUTPUT LEVEL UP")
        assertEquals(3, s.materialOutputLevel)
        assertEquals(false, s.trackerQuestActive)

        click(activity, "CLOSE")
        assertEquals(1, backs)
    }

    private fun click(activity: ComponentActivity, label: String) {
        val node = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** The innermost clickable node showing the label (the card's backdrop is clickable too). */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }

    private fun texts(activity: ComponentActivity) = texts(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
