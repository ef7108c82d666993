package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/**
 * A broken-off part of a unit flying as debris: its entity, position, velocity and spin speeds
 * (degrees per second), the material it owns, and its age, yaw and pitch as it tumbles.
 */
class Particle(
    val entity: Int,
    var x: Float,
    var y: Float,
    var z: Float,
    var vx: Float,
    var vy: Float,
    var vz: Float,
    val yawSpeed: Float,
    val pitchSpeed: Float,
    val material: MaterialInstance?,
) {
    var age = 0f
    var yaw = 0f
    var pitch = 0f
}
