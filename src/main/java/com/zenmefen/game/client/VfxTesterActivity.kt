package com.zenmefen.game.client

import android.os.Bundle
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.FloatState
import kotlinx.coroutines.CoroutineScope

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope = lifecycleScope
    }

    companion object {
        @JvmField val ZERO: Int = 0
        @JvmField val STABILITY: Int = 0
    }
}
