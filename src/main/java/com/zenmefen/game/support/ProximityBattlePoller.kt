/*
 * Runs a periodic loop for the battle service. Each pass first ticks the charging docks with the
 * application context, then checks for proximity battles and saves the session when any are
 * pending. On every fifth tick it schedules a discovery refresh, then runs a HUD refresh on the IO
 * dispatcher and waits 2000 ms. The scope is checked before the first pass and after every delay.
 */
package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.network.ProximityBattleService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Polls for proximity battles every 2000 ms while the scope stays active.
class ProximityBattlePoller(
    private val battleService: ProximityBattleService,
) {
    suspend fun run(scope: CoroutineScope) {
        var tick = 0
        // Start only if the scope is active.
        if (!scope.isActive) return
        // The counter is 1 on the first pass, so discovery is first scheduled on the fifth pass,
        // after four 2000 ms delays.
        tick++
        var ambient = battleService.applicationContext
        ChargingDockManager.tickChargingDocks(ambient)

        while (true) {
            val pending = KineticDataEngine.checkProximityBattles()
            if (pending.isNotEmpty()) {
                ambient = battleService.applicationContext
                SessionStore.saveSession(ambient, KineticDataEngine.session)
            }
            if (tick % 5 == 0) {
                // Every fifth tick, schedule the discovery task unless one is already scheduled.
                val discovery = battleService.discovery
                if (discovery != null) {
                    val handler = discovery.mainHandler
                    if (!discovery.refreshScheduled) {
                        // The flag is set before posting, so later fifth ticks skip scheduling
                        // while it stays true.
                        discovery.refreshScheduled = true
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(ServiceRunnable(discovery, 7), 1200L)
                    }
                }
            }
            // The loop waits for the refresh to finish before it starts its delay.
            withContext(Dispatchers.IO) { HudOverlayRefresh(battleService).execute() }
            delay(2000L)
            if (!scope.isActive) return
            tick++
            ambient = battleService.applicationContext
            ChargingDockManager.tickChargingDocks(ambient)
        }
    }
}
