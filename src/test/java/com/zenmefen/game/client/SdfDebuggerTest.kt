package com.zenmefen.game.client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdfDebuggerTest {
    @Test
    fun theDebuggerLoadsBakesAndMovesTheTitan() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SdfDebuggerActivity::class.java).setup().get()
        val scene = activity.renderer
        val holder = shadowOf(scene.surfaceView).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // The load and the bake run on the IO dispatcher: let the main looper take their results.
        val deadline = System.currentTimeMillis() + 120_000
        fun log() = activity.terminalLog.text.toString()
        while ("Vertices." !in log() && "ERROR" !in log() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val lines = log().lines()
        assertEquals("> Loading goliath_titan.json...", lines[0])
        assertTrue(log(), "> SUCCESS: Parsed 7 CSG Nodes." in lines)
        assertTrue(log(), "Node [head] -> Y-Top: 1.8" in lines)
        assertTrue(log(), "Deepest Point: Z = \u00b11.05" in lines)
        assertTrue(log(), lines.none { "WARNING" in it })
        // The baked mesh is kept under the debug unit's id and the unit is drawn with it.
        val vertices = lines.single { it.startsWith("> Generated ") }.removePrefix("> Generated ").removeSuffix(" Vertices.").toInt()
        assertTrue(vertices > 0)
        val mesh = scene.modelPrebakeSystem.monolithic[activity.unitId]!![0]!!
        assertEquals(vertices, mesh.vertexCount)

        // The unit circles the origin at radius 10; each frame of the preview's loop takes its latest position.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(scene.units.containsKey(activity.unitId))
        val x0 = activity.unitX
        assertEquals(10f, Math.hypot(x0.toDouble(), activity.unitZ.toDouble()).toFloat(), 0.01f)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertNotEquals(x0, activity.unitX)
        assertEquals(10f, Math.hypot(activity.unitX.toDouble(), activity.unitZ.toDouble()).toFloat(), 0.01f)
        // The scene's target is that position, carried on by the unit's velocity over the frames since.
        assertEquals(activity.unitX, scene.units[activity.unitId]!!.x, 0.25f)
    }
}
