package com.zenmefen.game.support

import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The range turret's shot landing: after the shot's travel time, its impact at the aim point
 * (x = -45, y, z) goes to the controller's effect sink.
 */
class WeaponImpactEffectJob(
    val delayMs: Long,
    val controller: TurretController,
    val y: Float,
    val z: Float,
    val bulletType: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        controller.emitter.invoke(
            VfxBroadcast("WEAPON_IMPACT", Vector3Snapshot(-45.0, y.toDouble(), z.toDouble()), weaponType = bulletType)
        )
    }
}
