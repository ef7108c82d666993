package com.zenmefen.game.util

/**
 * Holds the season's kinetic grid once the startup preload has built it. A season change wipes
 * it from memory so the next preload builds the new season's grid.
 */
object KineticGridEngine {
    @JvmField
    @Volatile
    var grid: Any? = null

    /** The preloaded grid, or null while there is none. */
    @JvmStatic
    val cached: Any?
        get() = grid

    @JvmStatic
    @Volatile
    var preloading: Boolean = false
}
