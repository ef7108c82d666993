package com.zenmefen.game.support

/** Suspends once on [ControllerJob.run]. */
class WarmupTask(private val controller: ControllerJob) {

    /**
     * Completes only when controller.run returns, and its exceptions reach the caller unchanged.
     */
    suspend fun run() {
        controller.run()
    }
}
