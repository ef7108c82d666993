package com.zenmefen.game.support

internal class ThrottledDensity(val delegate: DensityConverter) : DensityConverter by delegate {
    var dirty = false
    var busy = false
    val signal = FlushSignal()

    /**
     * Waits for the signal before clearing both flags.
     */
    suspend fun reset() { signal.await(); dirty = false; busy = false }

    /** Waits on the signal unless already dirty or busy, then reports whether it is dirty. */
    suspend fun awaitFlush(): Boolean {
        // The signal is cleared after waking, so the next call waits again.
        if (!dirty && !busy) { signal.await(); signal.set(null) }
        return dirty
    }
}
