/*
 * Brackets a throttle flush with two coroutines launched in the given scope, both sharing the
 * interval cell and the action sink.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the start step, waits for [ThrottledDensity.awaitFlush], then launches the end step with its result. */
class TimedCheckTask(
    private val scope: CoroutineScope,
    private val interval: MutableCell<Any?>,
    private val action: ChannelSink,
) {

    /**
     * Unpacks the vector's Long value so the start step gets a plain number.
     */
    suspend operator fun invoke(throttle: ThrottledDensity, checkIterationFactor: PackedVector) = runOnce(throttle, checkIterationFactor.value)

    private suspend fun runOnce(throttle: ThrottledDensity, iterationFactor: Long) {
        // The start step is launched rather than awaited, so it runs alongside the flush wait.
        scope.launch { CheckStartStep(interval, iterationFactor, action, 2).run(this) }
        val flushed = throttle.awaitFlush()
        // Launched only once awaitFlush returns, and skipped if that call throws.
        scope.launch { CheckEndStep(interval, flushed, action).run(this) }
    }
}
