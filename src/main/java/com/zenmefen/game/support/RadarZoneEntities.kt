package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/** One radar zone on the host scene: its diamond marker and ring, their shared material and its grid position; angle is its spin. */
class RadarZoneEntities(
    val key: String,
    @JvmField val markerEntity: Int,
    @JvmField val ringEntity: Int,
    @JvmField val materialInstance: MaterialInstance,
    val posX: Float,
    val posZ: Float,
) {
    var angle = 0f
}
