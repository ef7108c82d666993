package com.zenmefen.game.server

import kotlinx.serialization.Serializable

class PhysicsEngine {

    // ── Data ──────────────────────────────────────────────────────────────────
    @Serializable
    data class UnitPhysics(
        val mass: Double=10.0,
        val drag: Double=0.20,
        val engineForce:Double=400.0,
        val restitution:Double=0.3,
        val friction:   Double=0.6,
        val radius:     Double=0.5,
        val explosiveMass: Double = 1.0,
        val baseHp:     Double=100.0,
        val baseDmg:    Double=10.0,
        val baseCooldown:Double=1.00,
        val baseRange:  Double=20.0,
        val maxAmmo: Int = 10,
        val baseReload: Double = 2.0
    )

}
