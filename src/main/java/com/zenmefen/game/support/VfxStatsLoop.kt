/*
 * Drives the VFX tester's renderer about every 16 ms while the scope is active. About four times a
 * second it writes scene, particle, peak and frame-rate figures into the activity's state holders.
 */
package com.zenmefen.game.support

import com.zenmefen.game.client.VfxTesterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class VfxStatsLoop(private val activity: VfxTesterActivity) {
suspend operator fun invoke(scope: CoroutineScope) {
    var lastStatsTime = System.currentTimeMillis()
    var frameCount = 0

    while (scope.isActive) {
        // While paused no frame is drawn, so the fps figure drops toward zero, but the stats still
        // refresh.
        if (!activity.paused.value) {
            activity.renderer.doFrame(System.nanoTime())
            frameCount++
        }

        val now = System.currentTimeMillis()
        val timeDiff = now - lastStatsTime
        // Stats refresh once at least 250 ms have passed, and the frames counted are scaled to a
        // per-second rate: 15 frames over 250 ms gives 15 * 1000 / 250 = 60 fps.
        if (timeDiff >= 250) {
            val renderableCount = activity.renderer.scene.renderableCount
            activity.sceneCount.intValue = renderableCount
            activity.staticCount.intValue = activity.renderer.scene.entityCount
            var alive = 0
            for (i in 0 until activity.renderer.particlePoolSize) {
                if (activity.renderer.particleAlive[i]) alive++
            }
            activity.partCount.intValue = alive

            // Track peak counts
            if (renderableCount > activity.entityCount.intValue)
                activity.entityCount.intValue = renderableCount

            var currentAlive = 0
            for (i in 0 until activity.renderer.particlePoolSize) {
                if (activity.renderer.particleAlive[i]) currentAlive++
            }
            // pooledCount only rises and holds the highest live-particle count seen, as
            // entityCount does for renderables.
            if (currentAlive > activity.pooledCount.intValue)
                activity.pooledCount.intValue = currentAlive

            activity.fps.intValue = (frameCount * 1000f / timeDiff).toInt()
            frameCount = 0
            lastStatsTime = now
        }
        delay(16)
    }
}
}
