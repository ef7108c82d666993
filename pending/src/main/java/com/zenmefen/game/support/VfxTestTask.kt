package com.zenmefen.game.support

import android.widget.TextView
import com.zenmefen.game.R
import com.zenmefen.game.client.VfxTestActivity
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.delay

/** Runs one VFX self-test stage: posts counter-fire effect back to the activity. */
class VfxTestTask(
    private val activity: VfxTestActivity,
    private val enemyX: Double,
    private val enemyZ: Double,
) {

    suspend fun run() {
        delay(350)
        // The impact is placed at the enemy's x and z at a fixed height of 1.0.
        val broadcast = VfxBroadcast(
            effectType = "WEAPON_IMPACT",
            origin = Vector3Snapshot(x = enemyX, y = 1.0, z = enemyZ),
            decalType = "heavy",
            attackerId = activity.enemyTargetId,
        )
        activity.renderer.handleVfxBroadcast(broadcast)
        // Setting view text must happen on the main thread, so run has to be called there.
        activity.findViewById<TextView>(R.id.test_log).text = "\uD83D\uDCA5 ENEMY COUNTER-FIRED AT YOU!"
    }
}
