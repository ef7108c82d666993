/*
 * Drives the championship screens under Robolectric and reads their outcomes from the activity
 * shadow: result code and intent, the next started service and the next started activity. settle
 * advances the main looper in small steps so posted work gets to run. The helpers flatten the
 * merged semantics tree, where a clickable node carries its children's text, and read only each
 * node's own Text. The deck is checked only after a further 1500 ms of looper time, so the
 * hand-over to it is expected to be posted with a delay rather than happen at once.
 */
package com.zenmefen.game.client

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.server.GameServerService
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.encodeCartridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The inspector shows a rival cartridge's deployment order and its championship button opens the loadout against it; the championship loadout opens on the default profile and its launch button hands the loadout back with the opponent's extras, starts the match server and opens the deck. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitiesLoadoutTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun launchReturnsLoadoutWithOpponent() {
        KineticDataEngine.boot(context, null)
        // The opponent id and seed put in here must come back unchanged in both the result intent
        // and the deck intent.
        val intent = Intent(context, ChampionshipLoadoutActivity::class.java)
            .putExtra("champ_opponent_id", "r1").putExtra("champ_match_seed", 7L)
        val activity = Robolectric.buildActivity(ChampionshipLoadoutActivity::class.java, intent).setup().get()
        settle()

        val all = nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode)
        assertTrue(all.flatMap { texts(it) }.toString(), all.any { "PROFILE: DEFAULT LOADOUT \u25be" in texts(it) })
        // The launch control is taken as the single clickable node whose merged text is exactly
        // "0"; single fails if no node or more than one node matches.
        val launch = all.single { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it) == listOf("0") }
        launch.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("r1", result.resultIntent.getStringExtra("champ_opponent_id"))
        assertEquals(7L, result.resultIntent.getLongExtra("champ_match_seed", 0L))
        // The loadout comes back as a string that names the chosen profile.
        assertTrue(result.resultIntent.getStringExtra("champ_loadout")!!.contains("DEFAULT LOADOUT"))
        // The launch starts the match server with the chosen drones, then hands over to the deck.
        val server = result.nextStartedService
        assertEquals(GameServerService::class.java.name, server.component!!.className)
        val config = server.getStringExtra("battle_config")!!
        // The config is JSON that carries the selected drone ids and forces a reset of the server.
        assertTrue(config, config.contains("selectedDroneIds") && config.contains("\"forceReset\":true"))
        // Advances 1.5 s of main-looper time so that a delayed start of the deck has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val deck = result.nextStartedActivity
        assertEquals(ChampionshipDeckActivity::class.java.name, deck.component!!.className)
        assertEquals("r1", deck.getStringExtra("champ_opponent_id"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inspectorListsTheRivalsDeploymentAndChampionshipOpensTheLoadout() {
        KineticDataEngine.boot(context, null)
        // Units are listed late-first; the inspector should reorder them by delay, and with
        // SPAWN_DELAY_100 taken as 5 s the late unit shows as #2 at +5s.
        val fleet = GhostFleet("PIN1", "r1", "rival", 7L, listOf(
            GhostUnit("late", "tank", "ACGT", 2, grid = listOf("a"), ledger = listOf("SPAWN_DELAY_100")), // 5 s in ticks
            GhostUnit("first", "tank", "ACGT", 2, grid = listOf("a"))))
        // The fleet goes in as JSON, and the cartridge hash h1 must reach the loadout intent
        // checked below.
        val intent = Intent(context, ChampionshipInspectorActivity::class.java)
            .putExtra("ghost_fleet_json", JsonCodec().toJson(fleet)).putExtra("champ_cartridge_hash", "h1")
        val activity = Robolectric.buildActivity(ChampionshipInspectorActivity::class.java, intent).setup().get()
        settle()

        val all = nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode)
        val shown = all.flatMap { texts(it) }
        // The commander name "rival" is expected in upper case, followed by the unit count and
        // each rank with its offset.
        assertTrue(shown.toString(), shown.containsAll(listOf("CMDR RIVAL", "2 UNITS", "#1", "+0s", "#2", "+5s")))
        // Clicks the first clickable node whose merged text includes CHAMPIONSHIP.
        all.first { it.config.getOrNull(SemanticsActions.OnClick) != null && "CHAMPIONSHIP" in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        val loadout = shadowOf(activity).nextStartedActivity
        assertEquals(ChampionshipLoadoutActivity::class.java.name, loadout.component!!.className)
        assertEquals("r1", loadout.getStringExtra("champ_opponent_id"))
        assertEquals(7L, loadout.getLongExtra("champ_match_seed", 0L))
        assertEquals("h1", loadout.getStringExtra("champ_cartridge_hash"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLoadedCartridgeCardTakesTheFieldAsFleetA() {
        KineticDataEngine.boot(context, null)
        // One of this commander's cartridge cards, as the export writes it.
        val sealed = GhostFleet("PIN2", "ME", "ME", 9L, listOf(GhostUnit("S1", "tank", "ACGT", 3, grid = listOf("a"))))
        // The card file goes under filesDir/cartridges as CART_9.png; encodeCartridge packs the
        // fleet JSON together with a blank 8×8 bitmap into the bytes that are written.
        File(context.filesDir, "cartridges").apply { mkdirs() }.resolve("CART_9.png")
            .writeBytes(encodeCartridge(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), JsonCodec().toJson(sealed)))
        val intent = Intent(context, ChampionshipLoadoutActivity::class.java).putExtra("champ_opponent_id", "r1")
        val activity = Robolectric.buildActivity(ChampionshipLoadoutActivity::class.java, intent).setup().get()
        settle()
        // Opens the cartridge picker, which appears as a dialog with its own window.
        click(nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode), "LOAD CARTRIDGE")
        settle()
        // The card is chosen from the dialog's own semantics tree, not the activity's, by matching
        // the file name as a prefix.
        click(nodes(findRoot(ShadowDialog.getLatestDialog().window!!.decorView).semanticsOwner.rootSemanticsNode), "CART_9")
        settle()
        // The launch button names the card and its units.
        click(nodes(findRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode), "CART_9 (")
        settle()

        val config = shadowOf(activity).nextStartedService.getStringExtra("battle_config")!!
        // playerFleet is a JSON string nested inside the config JSON, so it is decoded a second
        // time as an array of GhostUnit.
        val playerFleet = (JsonCodec().fromJson(Map::class.java, config) as Map<*, *>)["playerFleet"] as String
        assertEquals(listOf("S1"), JsonCodec().fromJson(Array<GhostUnit>::class.java, playerFleet).map { it.id })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val deck = shadowOf(activity).nextStartedActivity
        // The deck receives the selected unit ids as a JSON array string, which here holds only
        // the card's unit S1.
        assertEquals(listOf("S1"), JsonCodec().fromJson(Array<String>::class.java, deck.getStringExtra("champ_selected_ids_json")).toList())
    }

    /**
     * Fires the first clickable node, in pre-order, whose own texts include one that starts with
     * the label; first throws when no node matches.
     */
    private fun click(all: List<SemanticsNode>, label: String) =
        all.first { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { t -> t.startsWith(label) } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Five steps of 50 ms each, 250 ms in total, so that work posted during one step can run in a
     * later one.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Same root search as in the other screen tests: the first Compose root found depth-first,
     * with failed branches skipped.
     */
    private fun findRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return findRoot(view.getChildAt(i)) }
        throw NoSuchElementException()
    }

    /**
     * Pre-order flattening: each node comes before its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Only this node's own Text; on the merged tree a clickable node already holds its children's
     * text.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
