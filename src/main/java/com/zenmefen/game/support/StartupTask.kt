package com.zenmefen.game.support

import android.content.Context
import com.zenmefen.game.util.KineticGridEngine

/**
 * Work that SkirmishApplication starts on a background thread. kind 2 is the kinetic grid preload:
 * no code in the source says what the grid holds, so it builds nothing and only clears the
 * preloading flag that the caller set.
 */
class StartupTask(private val context: Context, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> KineticGridEngine.preloading = false
        }
    }
}
