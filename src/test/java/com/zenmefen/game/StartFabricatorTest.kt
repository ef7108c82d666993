package com.zenmefen.game

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The fabricator: a component sync takes its materials and lands a part in the cargo; one the materials don't cover is refused; the back link closes the screen.
 * The screen draws; an extraction forges a unit at the price shown, and the reveal shows it in the meshes baked from its DNA;
 * one the materials don't cover is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartFabricatorTest {
    @Test
    fun syncComponentFillsTheCargoOnlyWhilePaidFor() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        val session = KineticDataEngine.session
        session.rawMaterials = 700
        val parts = session.inventory.size
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(FabricatorActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // The sync's own waits (1.2 s, then the 2.6 s reveal) pass as each click moves the clock.
        click(activity, "SYNC COMPONENT")
        assertEquals(200, session.rawMaterials)
        assertEquals(parts + 1, session.inventory.size)
        assertTrue(session.inventory.last().partId in com.zenmefen.game.mechanics.PartRegistry.ALL_PARTS)
        assertFalse(activity.telemetryVisible.value)
        assertTrue(activity.currentStatusLine().endsWith("SYNCED\n> ADDED TO INVENTORY"))

        click(activity, "SYNC COMPONENT")
        assertEquals(200, session.rawMaterials)
        assertEquals(parts + 1, session.inventory.size)

        click(activity, com.zenmefen.game.support.LocaleManager.translate("g.disconnect"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun extractedUnitWearsItsDnaBake() {
        val context: Context = ApplicationProvider.getApplicationContext()
        KineticDataEngine.boot(context, null)
        KineticDataEngine.session.rawMaterials = 2500
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(FabricatorActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The screen draws, its extraction priced at what it charges.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        assertTrue("2,500 MAT" in texts(activity))

        click(activity, "EXTRACT DNA")
        val drone = KineticDataEngine.session.drones.single()
        assertEquals(0, KineticDataEngine.session.rawMaterials)
        assertTrue(activity.selectedDrone.value === drone)
        // The segment bake runs off the main thread; once it stands, the unit on show takes its meshes.
        val bakes = activity.renderer().modelPrebakeSystem.segments
        val deadline = System.currentTimeMillis() + 60_000
        while (drone.dnaSequence !in bakes && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val shown = activity.renderer().units.getValue("showcase").parts.map { it.vertexBuffer }
        assertEquals(bakes.getValue(drone.dnaSequence).values.map { it.vertexBuffer }.toSet(), shown.toSet())

        // Once the reveal ends, with the materials spent, the next extraction is refused.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        click(activity, "EXTRACT DNA")
        assertEquals(com.zenmefen.game.support.LocaleManager.translate("g.forge_failed"), ShadowToast.getTextOfLatestToast())
        assertEquals(1, KineticDataEngine.session.drones.size)
    }

    private fun click(activity: FabricatorActivity, label: String) {
        val node = find(rootNode(activity)) { it.config.getOrNull(SemanticsActions.OnClick) != null && label in texts(it) }
            ?: throw AssertionError("no button $label in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
    }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }

    private fun texts(activity: FabricatorActivity) = texts(rootNode(activity))

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun rootNode(activity: FabricatorActivity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
