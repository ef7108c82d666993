package com.zenmefen.game.common

import androidx.compose.runtime.MutableState
import com.zenmefen.game.support.BinaryCallback
import com.zenmefen.game.support.GameSettings
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The DNA solo's status line (kind 3), run as an effect whenever the preview starts or stops or a
 * solo is triggered: while a solo plays it shows how long it has run, then the idle text again.
 */
class SoloStatusEffect(
    private val synth: GameSettings,
    private val status: MutableState<Any?>,
    continuation: Continuation<*>?,
    private val kind: Int,
) : BinaryCallback {
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        @Suppress("UNCHECKED_CAST")
        (suspend { run() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<kotlin.Unit>)

    private suspend fun run() {
        while (synth.seed != 0L) {
            val elapsed = (System.currentTimeMillis() - synth.seed) / 1000
            if (elapsed >= SOLO_SECONDS) break
            status.value = "\ud83c\udf1f SOLO: ${synth.playerName} (${elapsed}s)"
            delay(500)
        }
        status.value = IDLE
    }

    companion object {
        const val IDLE = "IDLE (Tap preset to trigger solo)"
        const val SOLO_SECONDS = 16L
    }
}
