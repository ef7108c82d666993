/*
 * Simulates an enemy counter-fire after a short pause by handing a heavy weapon-impact broadcast
 * at the enemy position to the renderer and then writing a line to the test log.
 */
package com.zenmefen.game.support

import android.widget.TextView
import com.zenmefen.game.R
import com.zenmefen.game.client.VfxTestActivity
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Runs one VFX self-test stage: posts counter-fire effect back to the activity. */
class VfxTestTask(
    private val activity: VfxTestActivity,
    private val enemyX: Double,
    private val enemyZ: Double,
) : suspend (CoroutineScope) -> kotlin.Unit {

    suspend fun run() {
        // The delay can be cancelled, and if it is, nothing is rendered or logged.
        delay(350)
        // Height is fixed at 1.0, so only the x and z coordinates follow the enemy.
        val broadcast = VfxBroadcast(
            type = "WEAPON_IMPACT",
            pos = Vector3Snapshot(x = enemyX, y = 1.0, z = enemyZ),
            weaponType = "heavy",
            sourceId = activity.enemyTargetId,
        )
        activity.renderer.handleVfxBroadcast(broadcast)
        activity.findViewById<TextView>(R.id.test_log).text = "\uD83D\uDCA5 ENEMY COUNTER-FIRED AT YOU!"
    }

    /** Run as the fire button's follow-up coroutine. */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
