package com.zenmefen.game.support

/**
 * One drone chosen for a cartridge with its deployment orders: the spawn delay in seconds, the
 * target sector, the stance and the patrol sector (used in PATROL mode).
 */
class DroneOrder(
    @JvmField val droneId: String,
    @JvmField var timeOffset: Float = 0f,
    @JvmField var targetSector: Int = 0,
    @JvmField var mode: String = "NONE",
    @JvmField var patrolSector: Int = -1,
) {
    /** The spawn delay in ticks, 20 to the second. */
    fun rating(): Int = (timeOffset * 20).toInt()
    val slot: Int get() = targetSector
    val patrolValue: Int get() = patrolSector
}
