package com.zenmefen.game.client

import android.widget.Button
import com.zenmefen.game.R
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenmefen.game.support.BloomApply
import com.zenmefen.game.support.EffectType
import com.zenmefen.game.support.VfxBitmaps
import com.zenmefen.game.support.VfxSettingAction
import com.zenmefen.game.support.VfxTesterAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneVfxTest {
    @Test
    fun aTesterBurstIsDrawnAndGoesWhenItsLifeRunsOut() {
        val controller = openTester()
        val activity = controller.get()
        val scene = activity.renderer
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

    @Test
    fun aBurstFadesOnTheMaterialItIsDrawnWith() {
        val controller = openTester()
        val activity = controller.get()
        val scene = activity.renderer
        val rm = scene.engine.renderableManager

        // Sparks are drawn with the glow material; the frames fade the colour of the material bound.
        val live = liveAfter(activity, 0, 200)
        for (i in live) {
            val color = rm.getMaterialInstanceAt(rm.getInstance(scene.particleRenderables[i]), 0).getParameter("baseColor") as FloatArray?
            assertNotNull(color)
            assertTrue(color!![3] < 1f)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun theSizeSliderSizesTheBurstsSprites() {
        val controller = openTester()
        val activity = controller.get()
        val scene = activity.renderer
        val tm = scene.engine.transformManager

        // SIZE 2: a smoke puff (1.4 x size, 1.2 a unit of scale) starts 0.55 of that across and grows.
        activity.sizeSlider.floatValue = 2f
        val live = liveAfter(activity, 2, 50)
        for (i in live) {
            val m = tm.getTransform(tm.getInstance(scene.particleRenderables[i]), null as FloatArray?)
            val size = Math.sqrt((m[8] * m[8] + m[9] * m[9] + m[10] * m[10]).toDouble()) / (1.2 * 1.4 * 2)
            assertTrue("size $size", size in 0.55..0.7)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun aBurstsSpritesFaceTheCamera() {
        val controller = openTester()
        val activity = controller.get()
        val scene = activity.renderer
        val rm = scene.engine.renderableManager
        val tm = scene.engine.transformManager

        // A sprite's quad lies across the line to the camera: its corners sit at one depth from it.
        val live = liveAfter(activity, 0, 50)
        for (i in live) {
            val entity = scene.particleRenderables[i]
            val m = tm.getTransform(tm.getInstance(entity), null as FloatArray?)
            val vertices = rm.getRenderable(rm.getInstance(entity)).primitives[0].vertices
            val view = doubleArrayOf(scene.cameraX - m[12], scene.cameraY - m[13], scene.cameraZ - m[14])
            val length = Math.sqrt(view.sumOf { it * it })
            val depths = (0 until vertices.vertexCount).map { v ->
                val p = vertices.getFloats(com.google.android.filament.VertexBuffer.VertexAttribute.POSITION, v, 3)
                (0 until 3).sumOf { k -> (m[k] * p[0] + m[4 + k] * p[1] + m[8 + k] * p[2]) * view[k] / length }
            }
            val size = Math.sqrt((m[0] * m[0] + m[1] * m[1] + m[2] * m[2]).toDouble())
            assertTrue("depth spread ${depths.max() - depths.min()} of size $size", depths.max() - depths.min() < size * 0.05)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun theGlowClampCapsTheSparksColour() {
        val controller = openTester()
        val activity = controller.get()
        val scene = activity.renderer
        val rm = scene.engine.renderableManager

        // GLOW CLAMP on: a fresh spark's colour (peak 1.55 over its tint) is held at 1.
        val prefs = activity.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        VfxSettingAction(mutableStateOf(false), prefs, activity, 1).invoke()
        val live = liveAfter(activity, 0, 50)
        for (i in live) {
            val color = rm.getMaterialInstanceAt(rm.getInstance(scene.particleRenderables[i]), 0).getParameter("baseColor") as FloatArray
            assertTrue(color[0] <= 1f)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun theTestScreensButtonsSpawnIntoItsTickingScene() {
        // The screen asks whether it may read the device's shared storage.
        ShadowEnvironment.addExternalDir("sdcard")
        val controller = Robolectric.buildActivity(VfxTestActivity::class.java).setup()
        val activity = controller.get()
        val scene = activity.renderer
        val holder = shadowOf(scene.surfaceView).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }

        // Team BRAVO, a batch of ten: the spawn button lays ten tanks on the east side, and the
        // screen's next tick hands them to the scene.
        activity.findViewById<Button>(R.id.btn_team_bravo).performClick()
        activity.findViewById<Button>(R.id.btn_mult_10).performClick()
        activity.findViewById<Button>(R.id.btn_spawn_tank).performClick()
        assertEquals(10, activity.spawnedUnits.size)
        assertTrue(activity.spawnedUnits.all { it.team == "BRAVO" && it.x >= 10.0 && it.type == "tank" })
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertEquals(activity.spawnedUnits.map { it.id }.toSet(), scene.units.keys)

        // An impact button bursts its sparks into the scene.
        activity.findViewById<Button>(R.id.btn_impact_std).performClick()
        assertTrue(scene.particleAlive.any { it })

        // A lab shot leaves from the origin the camera buttons set (east: x 20), 1.2 up.
        activity.findViewById<Button>(R.id.btn_cam_east).performClick()
        activity.fireWeapon("HIT SPARKS")
        assertEquals(listOf(20f, 1.2f, 0f), scene.shotVfx.pending.last().position.toList())
        controller.pause().stop().destroy()
        assertTrue(scene.released)
    }

    @Test
    fun theEnemyCounterfireButtonFiresBackAtTheOrigin() {
        ShadowEnvironment.addExternalDir("sdcard")
        val activity = Robolectric.buildActivity(VfxTestActivity::class.java).setup().get()

        // ENEMY COUNTERFIRE: after the shot the enemy's impact follows, and the log says so.
        activity.findViewById<Button>(R.id.btn_enemy_counterfire).performClick()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals("\uD83D\uDCA5 ENEMY COUNTER-FIRED AT YOU!", activity.findViewById<android.widget.TextView>(R.id.test_log).text.toString())
        // The enemy's heavy impact lands at the origin the shot left from, 1 up.
        val impact = activity.renderer.shotVfx.pending.last()
        assertEquals(listOf("heavy", 0f, 1f, 0f), listOf(impact.weaponType) + impact.position.toList())
    }

    @Test
    fun theLabsSourceChipSwitchesTheSpriteSource() {
        ShadowEnvironment.addExternalDir("sdcard")
        val activity = Robolectric.buildActivity(VfxTestActivity::class.java).setup().get()
        fun click(text: String) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val root = activity.findViewById<android.view.ViewGroup>(R.id.vfx_lab_compose).getChildAt(0) as ViewRootForTest
            fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config
            }.config[SemanticsActions.OnClick].action!!.invoke()
        }

        // The PROCEDURAL chip stores the source the sprites are drawn from, as its note says.
        click("\uD83C\uDFA8 VFX LAB")
        click("PROCEDURAL")
        assertEquals(EffectType.PROCEDURAL, VfxBitmaps.getVfxSourceMode(activity))
    }

    @Test
    fun theBloomSliderTurnsOnTheScenesBloom() {
        val activity = openTester().get()
        // A scene whose quality nobody set is not LOW, so the slider's strength (1) shows as bloom.
        BloomApply(activity).invoke()
        assertTrue(activity.renderer.view.isPostProcessingEnabled)
        assertTrue(activity.renderer.view.bloomOptions.enabled)
    }

    /** The particle slots alive ms after the tester's effect fires; there is at least one. */
    private fun liveAfter(activity: VfxTesterActivity, effect: Int, ms: Long): List<Int> {
        VfxTesterAction(activity, effect).invoke()
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
        val scene = activity.renderer
        return scene.particleRenderables.indices.filter { scene.particleAlive[it] }.also { assertTrue(it.isNotEmpty()) }
    }

    /** The VFX tester, its surface created. */
    private fun openTester(): org.robolectric.android.controller.ActivityController<VfxTesterActivity> {
        val controller = Robolectric.buildActivity(VfxTesterActivity::class.java).setup()
        val holder = shadowOf(controller.get().renderer.surfaceView).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        return controller
    }
}
