/*
 * Runs as the coroutine body of the game server. Each pass checks for shutdown and idling, arms or
 * fires the automatic battle start, advances the physics, logs vitals, and then sleeps out the
 * rest of the tick interval. It reads and writes shared fields on GameServerService (startedAt,
 * launchTimeMs, launchPending, lastMemLog and the static collateral flags) and drives MatchState.
 * The end-of-match and idle checks run first, so a server that is stopping or empty never ticks
 * the match.
 */
package com.zenmefen.game.support

import android.os.Debug
import android.util.Log
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.server.GameServerService
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.coroutineContext

/**
 * The dedicated-server simulation loop: end-of-match hibernation, idle shutdown, the lobby
 * auto-start, the physics tick and a periodic vitals log.
 */
internal class ServerTickLoop(
    private val match: MatchState,
    private val service: GameServerService,
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    constructor(match: MatchState, service: GameServerService, completion: kotlin.coroutines.Continuation<*>?) : this(match, service)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        Log.i(TAG, "Simulation loop started on dedicated thread.")
            // The loop ends when the coroutine is cancelled, or through the break after either
            // shutdown path.
            while (coroutineContext.isActive) {
                val tickStart = System.currentTimeMillis()
                
                // Match over: hibernate for 10s, then stop the service.
                if (match.matchEndPending) {
                    Log.w(TAG, "MATCH ENDED: Server entering low-power hibernation (10s)...")
                    
                    // Refund the staked raw materials if they are still outstanding.
                    if (GameServerService.collateralMode && GameServerService.collateralPending) {
                        val s = KineticDataEngine.session
                        s.rawMaterials += 1000
                        SessionStore.commit(service.applicationContext, s)
                        GameServerService.collateralPending = false
                        Log.i(TAG, "COLLATERAL REFUNDED: Match ended cleanly. +1,000 Raw Materials returned.")
                    }
                    
                    kotlinx.coroutines.delay(10000)
                    Log.w(TAG, "TERMINATING SERVER SERVICE.")
                    service.stopSelf()
                    break
                }

                // If no device is connected before the battle for more than 10 minutes,
                // shut the service down and remove its notification.
                if (!match.battleStarted && service.gameServer?.playersById?.isEmpty() == true) {
                    // A startedAt of 0 means the idle timer is not running. The first empty
                    // pre-battle pass starts it, and shutdown follows once more than 600,000 ms
                    // (10 minutes) have passed.
                    if (service.startedAt == 0L) {
                        service.startedAt = System.currentTimeMillis()
                    } else if (System.currentTimeMillis() - service.startedAt > 600_000L) {
                        Log.w("GameServerService", "10-MINUTE IDLE TIMEOUT: Shutting down idle server & removing notification.")
                        service.stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE)
                        service.stopSelf()
                        break
                    }
                    // While idle before the battle, the loop polls once a second and skips every
                    // later step.
                    kotlinx.coroutines.delay(1000)
                    continue
                } else {
                    // Any player or a started battle resets the timer, so the next empty spell
                    // counts from zero.
                    service.startedAt = 0L
                }

                // If everyone disconnects outside the lobby, idle until someone reconnects
                if (service.gameServer?.playersById?.isEmpty() == true && match.phase != "LOBBY") {
                    kotlinx.coroutines.delay(1000)
                    continue
                }

                // A running battle disarms any pending auto-start
                if (match.battleStarted && service.launchTimeMs > 0L) {
                    service.launchTimeMs = 0L
                }

                // Auto-launch sequence: the first TV connection arms a 90s failsafe; the battle starts once the deadline passes
                if (!match.battleStarted && match.phase == "LOBBY" && service.launchTimeMs > 0L) {
                    // If gameServer is null, the == true comparison treats that as no TV seen.
                    val tvSeen = service.gameServer?.roomsByCode?.let { rc -> rc.containsKey("tv") || rc.containsKey("tv_spectator") } == true
                    // On the first pass that sees a TV, the deadline is replaced by now + 90,000
                    // ms. The else branch then checks that deadline on the later passes.
                    if (tvSeen && !service.launchPending) {
                        service.launchPending = true
                        service.launchTimeMs = System.currentTimeMillis() + 90_000L
                        Log.i(TAG, "TV connected. Waiting for ready signal (90s failsafe armed).")
                    } else {
                        if (System.currentTimeMillis() >= service.launchTimeMs) {
                            // Zeroing launchTimeMs before launching means the battle is started
                            // only once, even though startBattle runs on battleScope outside this
                            // loop.
                            service.launchTimeMs = 0L
                            Log.i(TAG, "Auto-start deadline reached (tvSeen=${service.launchPending}). Starting battle.")
                            service.battleScope.launch {
                                match.startBattle()
                            }
                        }
                    }
                }

                if (match.battleStarted) {
                    try {
                        // A throw here is logged with tick, phase, body count and heap size, and
                        // the loop carries on with the next tick.
                        match.tickGame()
                    } catch (e: Throwable) {
                        val rt = Runtime.getRuntime()
                        // Used heap is total minus free, integer-divided to whole MiB.
                        val heapMB = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024)
                        Log.e(TAG, "💥 CRITICAL PHYSICS FAILURE @tick=${match.tickCount} phase=${match.phase} bodies=${match.physicsWorld.unitsById.size} heap=${heapMB}MB bench=${match.sandboxMode} err=${e.javaClass.simpleName}: ${e.message}", e)
                        yield()
                    }
                }

                val elapsed = System.currentTimeMillis() - tickStart

                // Every 5s while the battle runs, log the server's tick, load and memory state.
                if (match.battleStarted && tickStart - service.lastMemLog >= 5000) {
                    service.lastMemLog = tickStart
                    val rt = Runtime.getRuntime()
                    val heap = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024)
                    val native = Debug.getNativeHeapAllocatedSize() / (1024 * 1024)
                    Log.i(
                        "ServerVitals",
                        "tick=${match.tickCount} phase=${match.phase} bodies=${match.physicsWorld.unitsById.size} " +
                        "players=${match.players.size} queue=${(match.tickScheduler.pending as ConcurrentLinkedQueue<*>).size} " +
                        "heap=$heap/${rt.maxMemory() / (1024 * 1024)}MB native=${native}MB rss=${MemoryProbe.rssMb()}MB " +
                        "tickMs=${elapsed}"
                    )
                }

                // The tick's own run time is subtracted from the interval. For example, an
                // interval of 50 ms with a 12 ms tick waits 38 ms, and a tick that overruns still
                // waits 1 ms.
                val delayMs = match.tickIntervalMs - elapsed
                delay(if (delayMs < 1) 1 else delayMs)
            }
    }

    companion object {
        private const val TAG = "SkirmishEngine"
    }
}
