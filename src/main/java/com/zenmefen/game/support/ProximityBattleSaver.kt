package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.server.GameServerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** While the scope is active: ticks the charging docks, checks for proximity battles
 *  once a second, and saves the session after any battle and on every tenth tick. */
internal suspend fun CoroutineScope.runProximityBattleSaver(service: GameServerService) {
    // The loop runs about once per second, so a count of ten ticks puts the periodic save roughly
    // ten seconds apart.
    val ctx = service.applicationContext
    val engine = KineticDataEngine
    var minute = 0
    while (isActive) {
        ChargingDockManager.tickChargingDocks(ctx)
        val fights = engine.checkProximityBattles()
        if (fights.isNotEmpty()) SessionStore.save(ctx, engine.session)
        // This save runs even on a tick where a battle has already saved the session.
        if (++minute >= 10) { SessionStore.save(ctx, engine.session); minute = 0 }
        delay(1_000L)
    }
}

/** The saver loop as the coroutine the service launches. */
class ProximityBattleSaver(private val service: GameServerService) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(service: GameServerService, completion: kotlin.coroutines.Continuation<*>?) : this(service)

    override suspend fun invoke(scope: CoroutineScope) = scope.runProximityBattleSaver(service)
}
