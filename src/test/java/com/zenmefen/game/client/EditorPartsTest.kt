/*
 * Drives the mecha editor under Robolectric against the shared engine. A drone is forged with just
 * enough materials, and its id, DNA and type go into the launch intent. The tests then read the
 * editor's state (parts, selectedId, templateSet, dragging) alongside its Compose semantics tree.
 * One test checks the loaded parts against the blueprint catalog and selects a row by clicking it.
 * Another edits two dials, then saves and reloads the template, and a third feeds in a picked
 * image and waits for the camo to reach the renderer and the stored session. Frames are paused, so
 * the looper is idled after each step to run posted work and recomposition.
 */
package com.zenmefen.game.client

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.domain.proceduralType
import com.zenmefen.game.support.BlueprintCatalog
import com.zenmefen.game.support.BoneNode
import com.zenmefen.game.support.ImagePickCallback
import com.zenmefen.game.support.PartScaleUpdater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The mecha editor opens on the roster's drone with the parts its blueprint gives; a part picked in
 * the list is the selected one. Parts edited on the dials come back whole from the clone template.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorPartsTest {
    /**
     * Runs before each test and ahead of any activity launch, so no display frame fires until a
     * test advances the clock.
     */
    @Before
    fun pauseFrames() {
        // The editor's preview draws a frame per display frame: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun editorLoadsTheDronesBlueprintParts() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        // Exactly the forge cost, so the forge below has the materials it needs.
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        // The cast throws on any ForgeResult other than Success, so a failed forge stops the test
        // here rather than later.
        val drone = (KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success).drone
        val intent = Intent(context, MechaEditorActivity::class.java)
            .putExtra("drone_id", drone.id).putExtra("drone_name", drone.name)
            .putExtra("drone_dna", drone.dnaSequence).putExtra("drone_type", drone.proceduralType)
        val editor = Robolectric.buildActivity(MechaEditorActivity::class.java, intent).setup().get()
        // Lets the launch's posted work and first composition settle before any state or semantics
        // is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val expected = BlueprintCatalog.partsFor(drone.proceduralType, drone.dnaSequence)
        assertTrue(expected.isNotEmpty())
        // The editor must hold exactly the catalog's list for this type and DNA, with its first
        // part selected.
        assertEquals(expected, editor.parts.value)
        assertEquals(expected.first().id, editor.selectedId.value)
        val shown = texts(rootNode(editor))
        // The header joins the drone name and the part count, so a drone with 5 parts shows NAME ·
        // 5 PARTS.
        assertTrue(shown.toString(), "${drone.name} · ${expected.size} PARTS" in shown)

        // Needs at least two parts; expected[1] throws if the blueprint gives only one.
        val second = expected[1]
        // Finds a clickable node whose own text or a descendant's text holds the part id and shape
        // name; the !! fails the test if no row matches.
        val row = find(rootNode(editor)) { it.config.getOrNull(SemanticsActions.OnClick) != null && "${second.id} · ${second.shape.name}" in texts(it) }!!
        row.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(second.id, editor.selectedId.value)
    }

    @Test
    fun editedPartsComeBackFromTheCloneTemplate() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val (drone, editor) = editorOnAForgedDrone(context)

        // The seventh dial (pitch) and the third (offset Z) of the second part.
        val part = editor.parts.value[1]
        // Each updater is built from the parts list current at that moment, so the second edit
        // starts from the list that already holds the pitch change.
        PartScaleUpdater(editor, editor.parts.value, part.id, 7).invoke(30f)
        PartScaleUpdater(editor, editor.parts.value, part.id, 2).invoke(-1.5f)
        val edited = editor.parts.value
        assertEquals(30f, edited[1].rotationPitch)
        // Yaw must stay as it was, which shows the pitch dial wrote only its own field.
        assertEquals(part.rotationYaw, edited[1].rotationYaw)
        assertEquals(-1.5f, edited[1].offsetZ)

        click(editor, "SAVE TEMPLATE")
        assertTrue(editor.templateSet.value)
        // Between save and load, syncEntities is called with an empty list; the load that follows
        // must bring back the edited geometry.
        editor.syncEntities(emptyList())
        click(editor, "LOAD TEMPLATE")
        assertEquals(edited.map { geometry(it) }, editor.parts.value.map { geometry(it) })
        assertEquals(edited.first().id, editor.selectedId.value)
    }

    @Test
    fun aCamoPickedInTheEditorDressesTheDronesPreview() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val (drone, editor) = editorOnAForgedDrone(context)
        val image = File(context.cacheDir, "picked_camo.png")
        // An 8 by 8 PNG in the cache dir gives the pick a real file to read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())

        ImagePickCallback(editor, 1).onValue(Uri.fromFile(image))
        val deadline = System.currentTimeMillis() + 60_000 // the picked image is read on the IO dispatcher
        // Polls until the editor's dragging flag turns true or 60 s pass. Each pass sleeps so the
        // IO work can go on, then idles the main looper so its result is applied; on timeout the
        // asserts below fail.
        while (!editor.dragging.value && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // The preview rebuilt after the pick wears the drone's camo image.
        assertEquals("custom_${drone.id}", drone.camoId)
        // The camo id is custom_ followed by the drone id, so drone 7 gives custom_7, and the
        // renderer's texture cache must hold that key.
        assertTrue(editor.renderer().camoTextureCache.keys.toString(), drone.camoId in editor.renderer().camoTextureCache)
        // The drone keeps its camo after a restart.
        assertEquals(drone.camoId, SessionStore.loadSession(context)!!.drones.single { it.id == drone.id }.camoId)
    }

    /**
     * These are the fields compared across the template round trip, so fields left out of this
     * list may differ after a reload.
     */
    private fun geometry(p: BoneNode) = listOf(p.id, p.shape, p.parentId, p.offsetX, p.offsetY, p.offsetZ, p.scaleX, p.scaleY, p.scaleZ, p.rotationYaw, p.rotationPitch, p.rotationRoll)

    private fun click(activity: MechaEditorActivity, label: String) {
        // Searches parent before children, so the first clickable node whose subtree text contains
        // the label wins, even if that node is an outer container.
        val node = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }
            ?: throw AssertionError("no button $label in ${texts(rootNode(activity))}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    /**
     * Collects the node's own Text entries and then its descendants' in pre-order, so a button's
     * label is found even when the text sits on a child node.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * The unmerged tree keeps each child's text and actions on their own nodes; the !! fails if
     * the window has no Compose root.
     */
    private fun rootNode(activity: MechaEditorActivity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        // Returns the first root in a depth-first walk of the views, or null when there is none.
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    // A freshly forged drone opened in the editor, as the roster opens it.
    private fun editorOnAForgedDrone(context: Context): Pair<KineticDataEngine.Drone, MechaEditorActivity> {
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.rawMaterials = KineticDataEngine.FORGE_COST
        val drone = (KineticDataEngine.forge(context, 1f, 0, 0.5f, 50, 0) as KineticDataEngine.ForgeResult.Success).drone
        val intent = Intent(context, MechaEditorActivity::class.java).putExtra("drone_id", drone.id)
            .putExtra("drone_dna", drone.dnaSequence).putExtra("drone_type", drone.proceduralType)
        val editor = Robolectric.buildActivity(MechaEditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return drone to editor
    }
}
