/*
 * Waits for a final timestamp, restarts the timeout block on the given scope and passes a value
 * on: the timestamp's value to onTimeReady, or, when none arrives, sourceState's value to the
 * optional onTimeMissing.
 */
package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimeSyncJob(
    private val scope: CoroutineScope,
    private val onTimeReady: UnaryFunction<ColorDefaults>,
    private val onTimeMissing: UnaryFunction<ColorDefaults>?,
    private val sourceState: BattlePlayer,
    private val timeoutSource: ThrottledDensity
) {
    suspend fun TimeoutDensityScope.runSync(): Unit? {
        val timeStamp = TaskWaitUtils.awaitFinal(this@runSync, EventPass.Main)
        return if (timeStamp != null) {
            timeStamp.release()
            scope.launch { runTimeoutBlock(timeoutSource) }
            onTimeReady.invoke(timeStamp.value)
        } else {
            // The launch is not awaited, and a null onTimeMissing makes runSync return null.
            scope.launch { runTimeoutBlock(timeoutSource) }
            // Fall back to the value held in sourceState
            onTimeMissing?.invoke((sourceState.current as TimedValue<ColorDefaults>).value)
        }
    }
}
