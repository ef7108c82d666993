/*
 * Polls the shared session once per second and publishes dock and drone snapshots, the total
 * charger amps, and two ownership flags from the "premium_docks" preferences into Compose state
 * cells. Docks are initialised and ticked once before the loop, then ticked again after each
 * delay, so every publish follows a fresh tick. The class is also a two-argument function, so it
 * can start as a coroutine block on a continuation the caller supplies. The loop never exits by
 * itself. It ends only when the cancellable delay is cancelled.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import android.content.Context
import com.zenmefen.game.KineticDataEngine
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

class DockStatusLoop(
    private val context: Context,
    private val docksState: MutableCell<List<KineticDataEngine.ChargingDock>>,
    private val dronesState: MutableCell<List<Any?>>,
    private val chargerAmpsState: MutableCell<Double?>,
    private val ownsAState: MutableCell<Boolean>,
    private val ownsBState: MutableCell<Boolean>,
    private val tickState: MutableCell<Int>,
) : Function2<CoroutineScope, Continuation<kotlin.Unit>, Any?> {
    /** The dock panel's form: built with the effect's continuation last, then run as its effect block. */
    constructor(context: Context, docksState: MutableCell<List<KineticDataEngine.ChargingDock>>, dronesState: MutableCell<List<Any?>>,
                chargerAmpsState: MutableCell<Double?>, ownsAState: MutableCell<Boolean>, ownsBState: MutableCell<Boolean>,
                tickState: MutableCell<Int>, continuation: Continuation<*>?) :
        this(context, docksState, dronesState, chargerAmpsState, ownsAState, ownsBState, tickState)

    /**
     * Runs run() directly on the given continuation. It returns either the suspension marker or
     * the completed result.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<kotlin.Unit>): Any? =
        (suspend { run(scope) }).startCoroutineUninterceptedOrReturn(continuation)

    suspend fun run(scope: CoroutineScope) {
        DockUnlocker.initDocks(context)
        ChargingDockManager.tickChargingDocks(context)
        while (true) {
            val docks = CollectionUtil.snapshot(KineticDataEngine.session.docksList)
            docksState.value = docks
            val drones = CollectionUtil.snapshot(KineticDataEngine.session.drones)
            dronesState.value = drones
            val amps = KineticDataEngine.session.totalChargerAmps
            chargerAmpsState.value = amps
            val prefs = context.applicationContext.getSharedPreferences("premium_docks", 0)
            ownsAState.value = prefs.getBoolean("own_a", false)
            ownsBState.value = prefs.getBoolean("own_b", false)
            // The tick counter rises even when nothing else changed, so observers get a new value
            // every second.
            tickState.value = tickState.value + 1
            delay(1000L)
            ChargingDockManager.tickChargingDocks(context)
        }
    }
}
