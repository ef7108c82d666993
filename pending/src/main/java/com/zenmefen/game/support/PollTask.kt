package com.zenmefen.game.support

/** Suspends once on [ThrottledDensity.reset]. */
class PollTask(private val throttle: ThrottledDensity) {

    /**
     * Returns only after reset completes, and any exception from reset reaches the caller.
     */
    suspend fun run() {
        throttle.reset()
    }
}
