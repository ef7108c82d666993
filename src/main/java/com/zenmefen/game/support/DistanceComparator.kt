package com.zenmefen.game.support

/** Orders enemy contacts by their distance from a point of the map (x, z), nearest first. */
class DistanceComparator(private val kind: Int, private val x: Double, private val z: Double) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = distance(a as UnitInfo).compareTo(distance(b as UnitInfo))

    private fun distance(unit: UnitInfo): Double = (unit.x - x) * (unit.x - x) + (unit.z - z) * (unit.z - z)
}
