/*
 * Runs each task in a MutableVector in index order, passing every one the same OverlayMarker.
 */
package com.zenmefen.game.support

class TaskRunner {
    val tasks = MutableVector(arrayOfNulls<Task>(16))

    suspend fun runAll(marker: OverlayMarker) {
        // Slots past size are unused, so only the first size entries run.
        val size = this.tasks.size
        val content = this.tasks.data
        for (i in 0 until size) {
            runTask(content[i], marker)
        }
    }
}
