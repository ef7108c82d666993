package com.zenmefen.game.client

import android.content.Context
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.ActionQueue
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.BloomApply
import com.zenmefen.game.support.ClickAction
import com.zenmefen.game.support.FloatState
import com.zenmefen.game.support.MapScene
import com.zenmefen.game.support.TesterEffectTrigger
import com.zenmefen.game.support.VfxSettingAction
import com.zenmefen.game.support.VfxSequenceCoroutine
import com.zenmefen.game.support.VfxStatsLoop
import com.zenmefen.game.support.VfxTesterAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The VFX tester: bursts of each effect kind spawned with the sliders' count, speed, size, life,
 * emissive and spin (VfxTesterAction), the tonemap and grading switches (VfxSettingAction), and
 * the scene's counts measured by VfxStatsLoop.
 */
class VfxTesterActivity : BaseComposeActivity() {
    @JvmField val countSlider = FloatState(18f)
    @JvmField val speedSlider = FloatState(2.5f)
    @JvmField val sizeSlider = FloatState(1f)
    @JvmField val lifeSlider = FloatState(1f)
    @JvmField val emissiveSlider = FloatState(1f)
    @JvmField val spinSlider = FloatState(1f)
    @JvmField val bloomSlider = FloatState(1f)
    @JvmField val paused: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val fps: MutableIntState = mutableIntStateOf(0)
    @JvmField val sceneCount: MutableIntState = mutableIntStateOf(0)
    @JvmField val staticCount: MutableIntState = mutableIntStateOf(0)
    @JvmField val partCount: MutableIntState = mutableIntStateOf(0)
    /** The peak counts of renderables and live particles. */
    @JvmField val entityCount: MutableIntState = mutableIntStateOf(0)
    @JvmField val pooledCount: MutableIntState = mutableIntStateOf(0)
    @JvmField var scope: CoroutineScope? = null

    /** The scene the bursts are drawn in. */
    lateinit var renderer: MapScene

    /** The scene's summary line of each burst, copied or saved by the log buttons. */
    @JvmField val bursts = ActionQueue<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope = lifecycleScope
        val surface = SurfaceView(this)
        renderer = MapScene(this, surface)
        renderer.particleDebugListener = { bursts.add(it) }
        surface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = renderer.onSurfaceCreated(holder)
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { renderer.sizeChanged = true }
            override fun surfaceDestroyed(holder: SurfaceHolder) = renderer.releaseSwapChain()
        })
        val panel = ComposeView(this).apply { setContent { testerPanel() } }
        setContentView(FrameLayout(this).apply { addView(surface); addView(panel) })
        lifecycleScope.launch { VfxStatsLoop(this@VfxTesterActivity)(this) }
    }

    override fun onDestroy() {
        renderer.release()
        super.onDestroy()
    }

    /**
     * One burst at the scene's centre. The count and speed sliders scale the effect's own count and
     * spread (at 18 and 2.5 they stand as given), the life, emissive and spin sliders its particles.
     */
    fun spawnBurst(sprite: String, count: Int, spread: Float, size: Float, color: Int?) {
        renderer.spawnParticles(
            0.0, 1.0, 0.0,
            count = (count * countSlider.floatValue / 18f).toInt().coerceAtLeast(1),
            spread = spread * speedSlider.floatValue / 2.5f,
            tint = color,
            sprite = sprite,
            scale = size,
            life = lifeSlider.floatValue,
            emissive = emissiveSlider.floatValue,
            spin = spinSlider.floatValue
        )
    }

    /** A step of a sequence is a burst like any other. */
    fun spawnEffect(sprite: String, count: Int, spread: Float, size: Float, color: Int?) =
        spawnBurst(sprite, count, spread, size, color)

    /** Plays the fire, spark and smoke sequence [mode] (0 quick, 1 slow) after its burst. */
    fun playSequence(mode: Int) {
        scope?.launch { VfxSequenceCoroutine(mode, this@VfxTesterActivity).run() }
    }

    /** The sliders, the counts measured and the bursts logged, one line each. */
    fun buildReport(): String = buildString {
        append("--- SKIRMISH VFX TESTER ---\n")
        append("count=${countSlider.floatValue} speed=${speedSlider.floatValue} size=${sizeSlider.floatValue} ")
        append("life=${lifeSlider.floatValue} emissive=${emissiveSlider.floatValue} spin=${spinSlider.floatValue} bloom=${bloomSlider.floatValue}\n")
        append("fps=${fps.intValue} renderables=${sceneCount.intValue} entities=${staticCount.intValue} ")
        append("particles=${partCount.intValue} peak renderables=${entityCount.intValue} peak particles=${pooledCount.intValue}\n")
        for (line in bursts) append(line).append('\n')
    }

    /** Takes every live particle off the scene and lets the frames run again. */
    fun resetState() {
        val rm = renderer.engine.renderableManager
        for (i in 0 until renderer.particlePoolSize) {
            if (!renderer.particleAlive[i]) continue
            renderer.particleAlive[i] = false
            val instance = rm.getInstance(renderer.particleRenderables[i])
            if (instance != 0) rm.setLayerMask(instance, 1, 0)
        }
        paused.value = false
    }

    @Composable
    fun sectionHeader(label: String) {
        Text(label, color = Color(0xFF00B8D4), fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
    }

    @Composable
    private fun button(label: String, action: ClickAction) {
        Text(
            label,
            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp).background(Color(0xFF1B2A33))
                .clickable { action.invoke() }.padding(vertical = 8.dp),
            color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace
        )
    }

    @Composable
    private fun slider(label: String, state: FloatState, range: ClosedFloatingPointRange<Float>, onChange: () -> Unit = {}) {
        Text("$label %.1f".format(state.floatValue), color = Color.White, fontSize = 9.sp, fontFamily = FontFamily.Monospace)
        Slider(value = state.floatValue, onValueChange = { state.floatValue = it; onChange() }, valueRange = range)
    }

    @Composable
    private fun testerPanel() {
        val prefs = getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
        val tonemap = remember { mutableStateOf(prefs.getString("vfx_tonemap", "FILMIC")) }
        val glowClamp = remember { mutableStateOf(prefs.getBoolean("vfx_glow_clamp", false)) }
        val colorGrade = remember { mutableStateOf(prefs.getBoolean("vfx_color_grade", true)) }
        Column(Modifier.width(230.dp).fillMaxHeight().background(Color(0xF20B1116)).verticalScroll(rememberScrollState()).padding(12.dp)) {
            Text(
                "FPS ${fps.intValue}  DRAW ${sceneCount.intValue}/${staticCount.intValue}  P ${partCount.intValue}  PEAK ${entityCount.intValue}/${pooledCount.intValue}",
                color = Color(0xFF00FF88), fontSize = 9.sp, fontFamily = FontFamily.Monospace
            )
            sectionHeader("EFFECTS")
            listOf("SPARKS" to 0, "FIRE" to 1, "SMOKE" to 2, "BLAST" to 3, "HEAVY BLAST" to 4, "STARBURST" to 5,
                "SMOKE CLOUD" to 6, "MUZZLE" to 15, "HIT SPARKS" to 16).forEach { (label, kind) ->
                button(label, TesterEffectTrigger(this@VfxTesterActivity, VfxTesterAction(this@VfxTesterActivity, kind)))
            }
            sectionHeader("SLIDERS")
            slider("COUNT", countSlider, 1f..60f)
            slider("SPEED", speedSlider, 0.1f..8f)
            slider("SIZE", sizeSlider, 0.2f..6f)
            slider("LIFE", lifeSlider, 0.2f..4f)
            slider("EMISSIVE", emissiveSlider, 0f..4f)
            slider("SPIN", spinSlider, 0f..4f)
            slider("BLOOM", bloomSlider, 0f..2f) { BloomApply(this@VfxTesterActivity).invoke() }
            button("PRESET", VfxTesterAction(this@VfxTesterActivity, 13))
            button("RESET SLIDERS", VfxTesterAction(this@VfxTesterActivity, 14))
            sectionHeader("LOOK")
            button("TONEMAP ${tonemap.value}", VfxSettingAction(tonemap, prefs, this@VfxTesterActivity, 0))
            button("GLOW CLAMP ${if (glowClamp.value) "ON" else "OFF"}", VfxSettingAction(glowClamp, prefs, this@VfxTesterActivity, 1))
            button("COLOR GRADE ${if (colorGrade.value) "ON" else "OFF"}", VfxSettingAction(colorGrade, prefs, this@VfxTesterActivity, 2))
            sectionHeader("SCENE")
            button(if (paused.value) "RESUME" else "PAUSE", VfxTesterAction(this@VfxTesterActivity, 8))
            button("RESET", VfxTesterAction(this@VfxTesterActivity, 7))
            button("COPY LOG", VfxTesterAction(this@VfxTesterActivity, 9))
            button("SAVE LOG", VfxTesterAction(this@VfxTesterActivity, 10))
            button("CLEAR LOG", VfxTesterAction(this@VfxTesterActivity, 11))
            button("CLOSE", VfxTesterAction(this@VfxTesterActivity, 12))
        }
    }

    companion object {
        @JvmField val ZERO: Int = 0
        @JvmField val STABILITY: Int = 0
    }
}
