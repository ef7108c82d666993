package com.zenmefen.game.support

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.client.CartridgeHubActivity
import com.zenmefen.game.client.ChampionshipHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home, hub and library cards open screens that the manifest declares; the championship hub's cards open theirs;
 * the cartridge hub shows the home's cards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartNavigationTest {
    @Test
    fun everyCardOpensADeclaredScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val opened = (0..14).map { code ->
            NavigationAction(activity, code).invoke()
            val intent = shadowOf(activity).nextStartedActivity
            assertNotNull("code $code", activity.packageManager.resolveActivity(intent, 0))
            intent.component!!.shortClassName
        }
        assertEquals(".client.CartridgeLibraryActivity", opened[0])
        assertEquals(".client.ExchangeActivity", opened[9])
        assertEquals(".client.ChampionshipRecordsActivity", opened[12])
    }

    @Test
    fun theChampionshipHubsCardsOpenTheirScreens() {
        // The hub's glows are infinite animations: frames run only as the looper's clock moves.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ChampionshipHubActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val opened = listOf("g.challenger_deck", "g.records_rewards").map { key ->
            val label = LocaleManager.get(key)
            val card = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
                ?: throw AssertionError("no card $label")
            card.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(activity).nextStartedActivity.component!!.shortClassName
        }
        assertEquals(listOf(".client.ChampionshipDeckActivity", ".client.ChampionshipRecordsActivity"), opened)
    }

    @Test
    fun theCartridgeHubShowsTheCartridgeBaysCards() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(CartridgeHubActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val card = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, "MUSTER")
            ?: throw AssertionError("no card MUSTER")
        card.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(".client.MusterActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> label in t } }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
