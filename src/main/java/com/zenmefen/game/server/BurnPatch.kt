package com.zenmefen.game.server

/**
 * ticksLeft is the only mutable field; position, radius, dps and team stay fixed.
 */
class BurnPatch(
    val x: Double,
    val z: Double,
    val radius: Double,
    var ticksLeft: Int,
    val dps: Double,
    val team: String
)
