/*
 * Drives Robolectric activities and checks which activity each click starts, reading Robolectric's
 * queue of started intents. Compose cards are found by locating the RootForTest view under the
 * window's decor view, walking its unmerged semantics tree for a clickable node whose own or
 * descendant texts contain a label, and invoking that node's OnClick action. Compose screens are
 * built with the choreographer paused and the main looper then advanced 100 ms, so that frames
 * run. The last test writes an encoded card image to the cache, returns it as the picker's result,
 * and polls until the inspector intent appears.
 */
package com.zenmefen.game.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.CartridgeActivity
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.CartridgeHubActivity
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.client.ChampionshipHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The home, hub and library cards open screens that the manifest declares; the championship hub's cards open theirs;
 * the cartridge hub shows the home's cards; the home's LOAD A CARD reads a picked card into the inspector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartNavigationTest {
    @Test
    fun everyCardOpensADeclaredScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Each of the codes 0 to 14 must start exactly one intent; resolveActivity gives null for
        // a component no manifest declares, which fails the assertion with the code in its
        // message.
        val opened = (0..14).map { code ->
            NavigationAction(activity, code).invoke()
            // nextStartedActivity removes the intent from the queue, so each code reads only the
            // intent it started itself.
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
        // Advancing the clock by 100 ms lets the paused choreographer run the first frames, so the
        // semantics tree exists before the search.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val opened = listOf("g.challenger_deck", "g.records_rewards").map { key ->
            val label = LocaleManager.get(key)
            val card = find(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode, label)
                ?: throw AssertionError("no card $label")
            // This calls the lambda that the clickable registered, not a touch event, so it needs
            // no layout or hit test.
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

    @Test
    fun loadACardPicksAFriendsCardFromTheGalleryAndInspectsItsFleet() {
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        KineticDataEngine.boot(home, null)
        // The home's LOAD A CARD.
        NavigationAction(home, 8).invoke()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(".CartridgeActivity", open.component!!.shortClassName)
        val reader = Robolectric.buildActivity(CartridgeActivity::class.java, open).setup().get()
        // Setting up the reader starts the picker for a result; the next line checks that the same
        // intent also sits in the plain started queue.
        val pick = shadowOf(reader).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals(pick.intent, shadowOf(reader).nextStartedActivity)
        // A friend's card, picked from the gallery.
        val fleet = GhostFleet("PIN1", "FRIEND-DEVICE", "FRIEND", 7L, listOf(GhostUnit("u1", "tank", "ACGT", 2, grid = listOf("a"))))
        val card = File(home.cacheDir, "friend.png")
        // The file holds the bytes that encodeCartridge builds from a blank 8×8 bitmap and the
        // fleet's JSON.
        card.writeBytes(encodeCartridge(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), JsonCodec().toJson(fleet)))
        // This delivers RESULT_OK with the file's Uri as data, as a gallery pick would.
        shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(card)))
        val end = System.currentTimeMillis() + 60_000 // the card is read on the IO dispatcher
        var inspector: Intent? = null
        // Each pass runs the main thread's posted work, sleeps 20 ms so the background read can
        // move on, and then checks the queue; after 60 s the assertion fails.
        while (inspector == null) {
            assertTrue("no inspector", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            inspector = shadowOf(reader).nextStartedActivity
        }
        assertEquals(".client.ChampionshipInspectorActivity", inspector.component!!.shortClassName)
        // The inspector gets the fleet as JSON under "ghost_fleet_json", and decoding it must give
        // back the player name.
        assertEquals("FRIEND", JsonCodec().fromJson(GhostFleet::class.java, inspector.getStringExtra("ghost_fleet_json")).playerName)
    }

    /**
     * The search is depth first and tries children before the node, so the deepest clickable node
     * whose subtree text contains the label wins; for example, a card's label in a child Text
     * still matches the clickable card.
     */
    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, label) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> label in t } }

    /**
     * This gathers the node's Text values and then those of all its descendants, in preorder.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        // runCatching swallows the NoSuchElementException from a branch without a root, so the
        // loop moves on to the next child; the first root found returns from root itself.
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return root(view.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
