package com.zenmefen.game.support

/** Drives the host scene's frames until it is shut down. */
class FrameDriver {
    @Volatile
    var running = true

    fun shutdown() {
        running = false
    }
}
