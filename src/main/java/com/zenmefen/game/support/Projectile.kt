package com.zenmefen.game.support

/** A projectile in flight on the host scene: its position and velocity. */
class Projectile(var x: Float, var y: Float, var z: Float, var vx: Float, var vy: Float, var vz: Float)
