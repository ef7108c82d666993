package com.zenmefen.game.client

import com.zenmefen.game.support.VfxTesterAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneVfxTest {
    @Test
    fun aTesterBurstIsDrawnAndGoesWhenItsLifeRunsOut() {
        val controller = Robolectric.buildActivity(VfxTesterActivity::class.java).setup()
        val activity = controller.get()
        val scene = activity.renderer
        val holder = shadowOf(scene.surfaceView).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val rm = scene.engine.renderableManager
        fun shown() = scene.particleRenderables.count { rm.getRenderable(rm.getInstance(it)).layerMask and 1 != 0 }

        // The sparks button bursts sparks into the scene, and the burst is logged.
        VfxTesterAction(activity, 0).invoke()
        val live = scene.particleAlive.count { it }
        assertTrue(live > 0)
        assertEquals(live, shown())
        assertEquals(1, activity.bursts.size)

        // The tester's frames age them until every one is gone from view.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(0, scene.particleAlive.count { it })
        assertEquals(0, shown())
        // Leaving the screen releases its scene.
        controller.pause().stop().destroy()
        assertTrue(scene.released)
    }
}
