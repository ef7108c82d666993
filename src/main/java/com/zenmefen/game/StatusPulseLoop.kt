package com.zenmefen.game

import com.zenmefen.game.support.ChargingDockManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * UI status pulse loop. Runs every 1000 ms and performs:
 * 1. Charging dock tick.
 * 2. Battery drain of the selected drone (when the Forge is open).
 * 3. Stat label redraw.
 */
class StatusPulseLoop(private val activity: RosterActivity) {

    suspend fun pulse(scope: CoroutineScope) {
        val statsFlag = activity.statsFlag

        // The loop stops once the scope is cancelled. Cancellation during the delay also ends it.
        while (scope.isActive) {
            // Tick charging docks.
            ChargingDockManager.tickChargingDocks(activity)

            // Drain active drone battery while Forge is open.
            if (activity.isForgeOpen()) {
                activity.selectedDrone?.let {
                    // Each tick drains 1.0 from the selected drone, about once per second while
                    // the Forge is open.
                    KineticDataEngine.drainBattery(it.id, 1.0f, true)
                }
            }
            // Force stat labels to re-evaluate.
            statsFlag.value = !statsFlag.value
            delay(1000L)
        }
    }
}
