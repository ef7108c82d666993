package com.zenmefen.game.support

import com.google.android.filament.MaterialInstance

/**
 * A projectile as the host screen draws it: its entity and material, its stretch by weapon type,
 * the last server position, the step since then, its velocity and drag.
 */
class Particle2(val entity: Int, val material: MaterialInstance) {
    var lengthScale = 0f
    var widthScale = 0f
    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f
    var dispX = 0f
    var dispY = 0f
    var dispZ = 0f
    var vx = 0f
    var vy = 0f
    var vz = 0f
    var drag = 0f

    // The frame step moves the last position by the velocity and eases the step in as a trail.
    var x by this::lastX
    var y by this::lastY
    var z by this::lastZ
    var velocityX by this::vx
    var velocityY by this::vy
    var velocityZ by this::vz
    var trailX by this::dispX
    var trailY by this::dispY
    var trailZ by this::dispZ
    // The snapshot keeps the cross-section in lengthScale (its elongation slot 0) and the size
    // along the flight in widthScale (slot 1), so the frame step's width and length read them so.
    val halfWidth by this::lengthScale
    val halfLength by this::widthScale
}
