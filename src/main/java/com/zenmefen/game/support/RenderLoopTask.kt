/*
 * While the scope is active, feeds the session's charging data into a renderer and calls onFrame
 * about every 16 ms. The renderer is read from the state cell only once at start. If it is null,
 * the task logs and returns without looping.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class RenderLoopTask(private val rendererState: MutableCell<BattleSceneRenderer?>) {
    suspend fun run(scope: CoroutineScope) {
        val renderer = rendererState.value
        if (renderer == null) {
            android.util.Log.e("POLLYDBG", "render loop: renderer is NULL, not starting")
            return
        }
        android.util.Log.e("POLLYDBG", "render loop STARTED")
        var tick = 0
        while (scope.isActive) {
            tick++
            if (tick % 120 == 1) android.util.Log.e("POLLYDBG", "loop tick $tick")
            val session = KineticDataEngine.session
            val totalAmps = session.totalChargerAmps
            val newCharging = session.isCharging
            val wasCharging = renderer.chargingShown
            // Amps are stored as an absolute value, so -3.5 shows as 3.5.
            renderer.chargeAmps = kotlin.math.abs(totalAmps).toFloat()
            renderer.chargingShown = newCharging
            // Only a change in charging state restarts the 2.0 flash timer, whether charging
            // starts or stops.
            if (wasCharging != newCharging) renderer.flashTimer = 2.0f
            renderer.onFrame(System.nanoTime())
            delay(16L)
        }
    }
}
