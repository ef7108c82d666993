package com.zenmefen.game.support

import kotlin.math.floor

/** The ground cells of the host scene that units have stood on, in cells of [cellSize]. */
class PositionGrid(val cellSize: Float = 4f) {
    val marked = HashSet<Long>()

    fun markPosition(x: Float, z: Float) {
        val cx = floor(x / cellSize).toLong()
        val cz = floor(z / cellSize).toLong()
        marked.add((cx shl 32) or (cz and 0xffffffffL))
    }
}
