/*
 * Exercises the roster activity against the live KineticDataEngine session. Each test boots the
 * engine, adds its drones or parts to the session, opens the activity and taps through its
 * unmerged semantics tree. Results are read from the activity's fields, the drones themselves and
 * the intents it starts. Changes that must last are also read back from SessionStore after flush.
 * Choreographer frames are paused, and the main looper is idled in 100 ms steps after each tap so
 * the screen has caught up before the next lookup.
 */
package com.zenmefen.game

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.client.MechaEditorActivity
import org.junit.Assert.assertEquals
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

/** The roster lists the session's drones; a sort chip orders them, a card tap selects one and EDIT opens it in the mecha editor; a camo picked through CAMO is dipped on it with APPLY DIP; FORGE fits a cargo part to a slot. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RosterListTest {
    @Test
    fun listsSortsAndSelectsTheSessionsDrones() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        // BRAVO has the highest mobility, 90, and the test expects it first once POWER sorting is
        // chosen.
        val forged = listOf("ALPHA" to 30, "BRAVO" to 90, "CHARLIE" to 60).map { (name, mobility) ->
            KineticDataEngine.Drone(name = name, baseMobility = mobility).also { KineticDataEngine.session.drones.add(it) }
        }
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(RosterActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // Compared as sets, since the starting order is not what this line checks.
        assertEquals(KineticDataEngine.session.drones.map { it.id }.toSet(), activity.rosterList.map { it.id }.toSet())
        // The first forged name among the screen's preorder texts is the top card, which must
        // match the head of rosterList.
        assertEquals(activity.rosterList.first().name, texts(activity).first { it in forged.map { d -> d.name } })

        click(activity, "POWER")
        assertEquals(RosterActivity.SortMode.POWER, activity.sortMode.value)
        // The expected order is built with RosterActivity.power itself, descending, so the check
        // follows whatever that function computes.
        assertEquals(KineticDataEngine.session.drones.sortedByDescending { RosterActivity.power(it) }.map { it.id }, activity.rosterList.map { it.id })
        assertEquals("BRAVO", texts(activity).first { it in forged.map { d -> d.name } })

        val bravo = forged[1]
        // Tapping the card's name selects that drone and shows its name in tvActiveName.
        click(activity, "BRAVO")
        assertEquals(bravo, activity.selectedDrone)
        assertEquals("BRAVO", activity.tvActiveName.text.toString())

        click(activity, "EDIT")
        // EDIT hands the editor only the drone's id, under drone_id.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MechaEditorActivity::class.java.name, intent.component!!.className)
        assertEquals(bravo.id, intent.getStringExtra("drone_id"))
    }

    @Test
    fun camoPickedOnTheRosterIsDippedOnTheDroneAndSaved() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        val drone = KineticDataEngine.Drone(name = "DELTA").also { KineticDataEngine.session.drones.add(it) }
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(RosterActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        click(activity, "DELTA")

        click(activity, "CAMO")
        // CAMO starts a picker for a result, so the request is taken from the for-result queue
        // rather than the plain one.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = File(context.cacheDir, "camo.png")
        // Writes an 8 by 8 red PNG to the cache, whose file Uri is then returned as the picker's
        // result.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Idles again so the returned image is handled before APPLY DIP is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // Applying the dip gives the drone a camoId built from its id, saves the image as a JPEG
        // in filesDir, and clears the preview.
        click(activity, "APPLY DIP 🎨")
        assertEquals("custom_${drone.id}", drone.camoId)
        assertTrue(File(context.filesDir, "custom_${drone.id}.jpg").exists())
        assertEquals(null, activity.previewBitmap.value)
        // flush is called before loadSession so the read sees the camo just applied.
        SessionStore.flush()
        assertEquals("custom_${drone.id}", SessionStore.loadSession(context)!!.drones.first { it.id == drone.id }.camoId)
    }

    @Test
    fun aCargoPartPickedInTheForgePanelIsFittedToASlotAndSaved() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        val session = KineticDataEngine.session
        val drone = KineticDataEngine.Drone(name = "ECHO").also { session.drones.add(it) }
        session.inventory.add(KineticDataEngine.InventoryPart(partId = "wpn_plasma"))
        // Gold is recorded before fitting so the 50-gold fee can be checked as a difference.
        val gold = session.gold
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(RosterActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        click(activity, "ECHO")
        click(activity, "FORGE")
        // The cargo's rows are a lazy list, composed when it is measured.
        root(activity.window.decorView)!!.measureAndLayoutForTest()
        click(activity, "Plasma Torch")
        // The slot labelled 04 is grid index 4.
        click(activity, "04")

        // Grid entries may carry text after a colon, so only the part before it is compared.
        assertEquals("wpn_plasma", drone.grid[4].substringBefore(":"))
        // The screen's full text list is the failure message, showing what was on screen.
        assertTrue(texts(activity).toString(), "wpn_plasma" in texts(activity))
        assertEquals(gold - 50, session.gold)
        // The only cargo part is used up by the fit.
        assertTrue(session.inventory.isEmpty())
        SessionStore.flush()
        assertEquals("wpn_plasma", SessionStore.loadSession(context)!!.drones.first { it.id == drone.id }.grid[4].substringBefore(":"))
    }

    @Test
    fun theFleetPortraitShotFramesTheDroneByItsType() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.drones.add(KineticDataEngine.Drone(name = "FOXTROT", baseMobility = 0))
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(RosterActivity::class.java).setup().get()
        var steps = 0
        // Idles in 100 ms steps until tvActiveName starts with the prefix it shows while fleet
        // portraits are shot, giving up after 100 steps. If the prefix never appears, the
        // assertion below fails on the label.
        while (!activity.tvActiveName.text.startsWith("\uD83C\uDFAC") && steps++ < 100) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // A harvester's portrait is shot from 20 m, not from the gallery's distance.
        assertEquals("\uD83C\uDFAC RENDERING FLEET  1/1", activity.tvActiveName.text.toString())
        assertEquals(20f, activity.renderer().cameraDistance)
    }

    /**
     * The unmerged tree is searched, with texts gathered from each node's whole subtree. The first
     * clickable node in preorder whose subtree holds the label is taken, so an enclosing clickable
     * wins over a button inside it. A miss fails with every text on screen.
     */
    private fun click(activity: RosterActivity, label: String) {
        val node = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * Depth-first, checking the node before its children, and returning the first match or null.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    private fun texts(activity: RosterActivity) = texts(rootNode(activity))

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * The unmerged tree keeps labels on their own child nodes, which texts then collects from the
     * subtree.
     */
    private fun rootNode(activity: RosterActivity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        // Returns the first RootForTest found depth-first, or null when the tree has none.
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
