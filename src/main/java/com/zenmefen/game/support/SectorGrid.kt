package com.zenmefen.game.support

import kotlin.math.PI
import kotlin.math.atan2

/** The twelve clock sectors around the map's centre. */
object SectorGrid {
    const val SECTORS = 12

    /** The sector, 0 to 11, that holds the ground point (x, z), counted from +X towards +Z. */
    fun sectorIndex(x: Float, z: Float): Int {
        var angle = atan2(z, x)
        if (angle < 0f) angle += (2 * PI).toFloat()
        return ((angle / (2 * PI).toFloat()) * SECTORS).toInt().coerceIn(0, SECTORS - 1)
    }
}
