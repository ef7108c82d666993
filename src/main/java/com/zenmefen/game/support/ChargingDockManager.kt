package com.zenmefen.game.support

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.provider.Settings
import android.util.Log
import com.zenmefen.game.KineticDataEngine
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChargingDockManager {
    // Current rate in amps per docked drone's dock
    val dockRates = ConcurrentHashMap<Int, Double>() // dock id -> current rate A (+ for charging, - for draining)
    
    private var lastBatteryLevel = -1
    private var levelSinceMs = 0L

    /**
     * Synchronizes charge state for the overall device and all docked drones.
     */
    suspend fun tickChargingDocks(context: Context) {
        val session = KineticDataEngine.session
        DockUnlocker.initDocks(context)
        
        val nowMs = System.currentTimeMillis()
        // A first tick, or a gap of more than one hour, only resets the clock and awards nothing,
        // so a long absence never becomes one huge elapsed interval.
        if (session.lastDockTickTime == 0L || nowMs - session.lastDockTickTime > 3_600_000L) {
            session.lastDockTickTime = nowMs
            return
        }
        
        val elapsedMs = nowMs - session.lastDockTickTime
        // Clamped at zero so a clock moved backwards never gives negative time; the zero check
        // below then skips the tick.
        val secondsElapsed = (elapsedMs / 1000.0).coerceAtLeast(0.0)
        session.lastDockTickTime = nowMs
        if (secondsElapsed <= 0.0) return

        // Read the sticky battery broadcast for the current charging state
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the sticky intent without registering anything; a null result
        // leaves status at -1, which counts as not charging.
        val batteryStatus = context.registerReceiver(null, filter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val currentNowMicroAmps = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
        // Only the magnitude of the reading is used
        val rawAmps = if (currentNowMicroAmps == Int.MIN_VALUE) 0.0 else Math.abs(currentNowMicroAmps.toDouble()) / 1_000_000.0
        // Readings of 0.05 A or less are replaced: 30000 µA gives 0.03 A, so 1.5 A is used while
        // charging and 0.20 A otherwise.
        val amps = if (rawAmps > 0.05) rawAmps else {
            // Fallback estimates when sensor returns 0 or a too small value
            if (isCharging) 1.5
            else 0.20
        }

        // Signed device current (A): positive while charging, negative otherwise
        val totalExternalAmps = if (isCharging) {
            amps
        } else {
            -amps
        }
        session.totalChargerAmps = totalExternalAmps
        session.charging = isCharging

        if (session.proStepTrackerUnlocked) {
            // ═════════ PRO CHARGING ENGINE ═════════
            if (isCharging) {
                // EXTRA_VOLTAGE is in millivolts; a missing extra defaults to 4000 mV, which is
                // 4.0 V.
                val voltage = batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 4000)?.toDouble()?.div(1000.0) ?: 4.0
                val watts = amps * voltage
                val batteryPct = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, 50) ?: 50

                // Daily earning quota reset
                val day = (nowMs / 86_400_000L).toInt()
                if (session.chargeDayKey != day) {
                    session.chargeDayKey = day
                    session.chargeSessionsToday = 0
                    session.chargeEarnUsedSec = 0
                    session.chargeCooldownUntilMs = 0L
                }

                val dailyCapHit = session.chargeSessionsToday >= 3 ||
                                  session.chargeEarnUsedSec >= 10800
                val cooldownActive = nowMs < session.chargeCooldownUntilMs
                val earningAllowed = !dailyCapHit && !cooldownActive

                // Full-battery detection: at 80% or more with an unchanged level for 10+ minutes → cool down
                val levelChanged = batteryPct != lastBatteryLevel
                // lastBatteryLevel and levelSinceMs live in this object, not in the session, so
                // they restart with the process.
                if (levelSinceMs == 0L) levelSinceMs = nowMs
                if (levelChanged) {
                    lastBatteryLevel = batteryPct
                    levelSinceMs = nowMs
                }
                // At 85% with the level unchanged for 10 minutes, earning stops and a two-hour
                // cooldown starts.
                val holdingFullTooLong = batteryPct >= 80 &&
                                         (nowMs - levelSinceMs) >= 600_000L

                // Trigger cooldown when battery stays full too long
                if (earningAllowed && holdingFullTooLong) {
                    // This counts as one of the three daily sessions and resets the used seconds.
                    session.chargeSessionsToday++
                    session.chargeEarnUsedSec = 0
                    session.chargeCooldownUntilMs = nowMs + 7_200_000L
                }

                if (earningAllowed && !holdingFullTooLong) {
                    // Estimated minutes to a full charge, clamped to 5..30
                    val timeUntil100PercentCharged = if (amps > 0.05) {
                        ((100 - batteryPct) / 100.0 * 4000.0 / (amps * 1000.0) * 60.0).coerceIn(5.0, 30.0)
                    } else {
                        30.0 // Default fallback 30 min
                    }

                    // 15 materials per second per amp
                    val rawMatGain = amps * 15.0 * secondsElapsed
                    session.rawMaterials += rawMatGain.toInt()

                    // Gold and oil scale with charging power, weighted by the time-to-full estimate
                    val weightedWatts = timeUntil100PercentCharged / 30.0 * watts
                    // Fractions carry across ticks; only whole units move into gold and oil, and
                    // the remainder stays.
                    session.goldAccumulator += (0.05 * weightedWatts * secondsElapsed).toFloat()
                    session.oilAccumulator += (weightedWatts * 0.02 * secondsElapsed).toFloat()

                    if (session.goldAccumulator >= 1.0f) {
                        val gold = session.goldAccumulator.toInt()
                        session.gold += gold
                        session.goldAccumulator -= gold
                    }
                    if (session.oilAccumulator >= 1.0f) {
                        val oil = session.oilAccumulator.toInt()
                        session.oil += oil
                        session.oilAccumulator -= oil
                    }

                    // Advance daily earn window
                    session.chargeEarnUsedSec += secondsElapsed.toInt().coerceAtLeast(0)
                    // 10800 s is three hours of earning; reaching it closes a session and starts a
                    // two-hour cooldown.
                    if (session.chargeEarnUsedSec >= 10800) {
                        session.chargeSessionsToday++
                        session.chargeEarnUsedSec = 0
                        session.chargeCooldownUntilMs = nowMs + 7_200_000L
                    }
                }

                // Estimated full-charge countdown (100% in 30 min)
                session.chargingTimeLeft = ((100.0 - batteryPct.toDouble()) / 100.0 * 1800.0).toInt()

                // Also true while earning is blocked, so caps and cooldowns report the battery as
                // full.
                session.batteryFull = batteryPct >= 100 || !earningAllowed || holdingFullTooLong
            } else {
                // Not charging: the countdown recovers at half speed, up to 1800 s
                if (session.chargingTimeLeft < 1800) {
                    // 60 s away from the charger adds 30 s back to the countdown.
                    session.chargingTimeLeft = (session.chargingTimeLeft + (secondsElapsed / 2.0).toInt()).coerceAtMost(1800)
                }
                if (session.chargingTimeLeft > 0) session.batteryFull = false
            }
        } else {
            // ═════════ CLASSIC BINARY ECONOMY ═════════
            if (isCharging) {
                if (session.chargingTimeLeft > 0) {
                    val prevTime = session.chargingTimeLeft
                    session.chargingTimeLeft = (session.chargingTimeLeft - secondsElapsed.toInt()).coerceAtLeast(0)
                    // The award fires only on the tick that reaches zero; the countdown then stays
                    // at zero until unplugging refills it.
                    if (session.chargingTimeLeft == 0 && prevTime > 0) {
                        session.batteryFull = true
                        session.rawMaterials += 5000
                        session.gold += 500
                        Log.i("ChargingDockManager", "⚡ KINETIC HARVESTING COMPLETE: +5000 Materials, +500 Gold awarded!")
                    }
                }
            } else {
                if (session.chargingTimeLeft < 1800) {
                    session.chargingTimeLeft = (session.chargingTimeLeft + (secondsElapsed / 2.0).toInt()).coerceAtMost(1800)
                }
                if (session.chargingTimeLeft > 0) {
                    session.batteryFull = false
                }
            }
        }

        // Index the session's drones by id
        val activeDrones = session.drones
        val droneMap = activeDrones.associateBy { it.id }

        // Process/update each docked drone
        val activeDocks = session.docksList.filter { it.isUnlocked && it.dockedDroneId != null && droneMap.containsKey(it.dockedDroneId) }
        // Cleared every tick so docks that are no longer active drop out; the map stays empty when
        // no dock is active.
        dockRates.clear()
        if (activeDocks.isEmpty()) return

        // Compute dynamic rate multiplier based on premium bundle ownership
        val isPremiumBundled = DockUnlocker.ownsDockA(context) && DockUnlocker.ownsDockB(context)
        // Premium docks get a multiple of the device current instead of a share: 2x, or 3x when
        // both DockA and DockB are owned.
        val premiumA = if (isPremiumBundled) 3.0f * amps else 2.0f * amps

        // Standard docks share the device current
        val activeStandardCount = activeDocks.count { !it.isPremium }.coerceAtLeast(1)
        val dividerY = activeStandardCount.toFloat()

        val hoursElapsed = secondsElapsed / 3600.0

        // Device identifier used in the synthesized tokens and DNA
        val deviceTag = withContext(Dispatchers.IO) {
            // A null ID becomes the text "null" in the token and the hash input.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        for (dock in activeDocks) {
            val drone = droneMap[dock.dockedDroneId] ?: continue
            // Standard docks split the current evenly: 1.5 A over 3 docks gives 0.5 A each.
            val limitA = if (dock.isPremium && dock.isUnlocked) premiumA else amps / dividerY

            val currentRateA = if (isCharging) limitA else -limitA
            dockRates[dock.id] = currentRateA

            // Charge moved this tick: current * time * 1000 (mAh)
            val chargeIncrementMah = limitA * 1000.0 * hoursElapsed

            if (isCharging) {
                // Charge stays between 0.0 and 1.0
                if (drone.syncPoints < 100 && drone.batteryCharge < 1.0f) {
                    // A 2000 mAh drone gains 5 / 2000 = 0.0025 charge from 5 mAh.
                    val capRatio = (chargeIncrementMah / drone.batteryCapacityMah.toDouble()).toFloat()
                    drone.batteryCharge = (drone.batteryCharge + capRatio).coerceAtMost(1.0f)
                }
            } else {
                // ═════════ KINETIC CHIP ROUTER & AUTOMATIC LEVEL SYNTHESIS ═════════
                if (drone.syncPoints < 100 && drone.batteryCharge > 0.0f) {
                    // XP grows by 10% of the drained mAh
                    drone.syncXp += (0.1 * chargeIncrementMah).toFloat()

                    val d = (chargeIncrementMah / drone.batteryCapacityMah.toDouble()).toFloat()
                    drone.batteryCharge = (drone.batteryCharge - d).coerceAtLeast(0.0f)

                    while (drone.syncXp >= 100.0f && drone.syncPoints < 100) {
                        // XP above 100 carries over to the next sync point.
                        drone.syncXp -= 100f
                        drone.syncPoints += 1
                        drone.intelLevel = (drone.intelLevel + 1).coerceAtMost(100)

                        // Synthesize On-Device DNA Mutator Token automatically (uses local SHA-256)
                        val mutatorTokenStr = "SYNTH_ON_DEV_${deviceTag}_P${drone.syncPoints}"
                        // Each device and point token is stored once, so the DNA is rehashed at
                        // most once per sync point on a device.
                        if (!drone.ledger.contains(mutatorTokenStr)) {
                            drone.ledger.add(mutatorTokenStr)
                            val dnaSequence = drone.dnaSequence
                            val digest = MessageDigest.getInstance("SHA-256")
                            // Salt characters, each XOR-masked with 0x5a (placeholder values)
                            val saltCodes = intArrayOf(
                                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                            )
                            val salt = saltCodes.map { (it xor 0x5a).toChar() }.joinToString("")
                            val hash = digest.digest("$dnaSequence$deviceTag$salt".toByteArray(Charsets.UTF_8))
                            // The first 32 hex characters cover 16 bytes of the digest.
                            val newDna = hash.joinToString("") { "%02X".format(it) }.take(32)
                            drone.dnaSequence = newDna
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlocks the dock at [dockIndex] for [cost] gold.
     */
    suspend fun unlockDock(context: Context, dockIndex: Int, cost: Int): Boolean {
        val session = KineticDataEngine.session
        val dock = session.docksList.getOrNull(dockIndex) ?: return false
        // An already unlocked dock returns true without spending gold.
        if (dock.isUnlocked) return true

        if (session.gold < cost) return false

        session.gold -= cost
        session.docksList[dockIndex] = dock.copy(isUnlocked = true)
        // The count is recomputed from the list rather than incremented.
        session.unlockedDocksCount = session.docksList.count { it.isUnlocked }
        KineticDataEngine.seal()

        withContext(Dispatchers.IO) {
            com.zenmefen.game.SessionStore.saveSession(context, session)
        }
        return true
    }

    /**
     * Docks a drone at an unlocked, empty dock.
     */
    suspend fun dockDrone(context: Context, dockIndex: Int, droneId: String): Boolean {
        val session = KineticDataEngine.session
        val dock = session.docksList.getOrNull(dockIndex) ?: return false
        if (!dock.isUnlocked || dock.dockedDroneId != null) return false

        // Drone must be designed/created, and not docked anywhere else
        val droneSet = session.drones.associateBy { it.id }
        if (!droneSet.containsKey(droneId)) return false
        // A drone can occupy only one dock at a time.
        if (session.docksList.any { it.dockedDroneId == droneId }) return false

        // Mutates the dock in place, while unlockDock replaces it with a copy.
        dock.dockedDroneId = droneId
        KineticDataEngine.seal()

        withContext(Dispatchers.IO) {
            com.zenmefen.game.SessionStore.saveSession(context, session)
        }
        return true
    }
}
