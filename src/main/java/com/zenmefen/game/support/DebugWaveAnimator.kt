/*
 * Moves the debugger activity's unit around a circle while the scope stays active, spawning a
 * debug unit at each step about every 16 ms.
 */
package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import com.zenmefen.game.client.SdfDebuggerActivity

import kotlin.math.cos
import kotlin.math.sin

class DebugWaveAnimator(private val activity: SdfDebuggerActivity) {

    suspend fun animate(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        val amplitude = 10f
        val frequency = 1.5

        while (ActiveKt.isActive(scope)) {
            val time = (System.currentTimeMillis() - startTime) / 1000.0
            // The angle grows 1.5 radians per second, so one circle of radius 10 takes about 4.2
            // s; at t = 0 the target is (10, 0).
            val angle = time * frequency
            
            val targetX = (amplitude * cos(angle)).toFloat()
            val targetY = (amplitude * sin(angle)).toFloat()
            
            // Velocity is the step from the previous position times 10, so it must be read before
            // unitX and unitZ are overwritten below.
            val vx = (targetX - activity.unitX) * 10.0
            val vy = (targetY - activity.unitZ) * 10.0
            
            activity.unitX = targetX
            activity.unitZ = targetY
            
            activity.spawnDebugUnit(vx, vy)
            
            delay(16L)
        }
    }
}
