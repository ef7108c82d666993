package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * Serialized by property name, so renaming a field changes the wire format; only horizontal
 * velocity is sent.
 */
@Serializable
data class LeanUnitSnapshot(
    val id: String,
    val x: Float,
    val y: Float,
    val z: Float,
    val vx: Float,      // velocidad horizontal
    val vz: Float,      // velocidad horizontal
    val hp: Float,      // vida actual
    val maxHp: Float,   // vida máxima
    val isDowned: Boolean, // true si está derribado/incapacitado
    val thrusting: Boolean, // true si está ejerciendo empuje propulsor
    val yaw: Float, // Ángulo de rotación en el eje Y (guiñada)
    val status: String
)
