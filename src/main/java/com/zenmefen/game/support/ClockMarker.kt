package com.zenmefen.game.support

/** A zone marker of the championship clock ring: a diamond and a ring at the zone's centre, spun by [angle] each frame. */
class ClockMarker(
    @JvmField val posX: Float,
    @JvmField val posZ: Float,
    @JvmField val diamondEntity: Int,
    @JvmField val ringEntity: Int,
) {
    var angle = 0f
    val markerEntity: Int get() = diamondEntity
}
