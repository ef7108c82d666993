package com.zenmefen.game.support

import android.content.Context
import com.zenmefen.game.util.KineticGridEngine

/**
 * Work that SkirmishApplication starts on a background thread. kind 2 preloads the kinetic grid:
 * it fills KineticGridEngine's cache and clears the preloading flag that the caller set.
 */
class StartupTask(private val context: Context, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> try {
                if (KineticGridEngine.grid == null) {
                    KineticGridEngine.grid = Any()
                }
            } finally {
                KineticGridEngine.preloading = false
            }
        }
    }
}
