package com.zenmefen.game.mechanics

import com.zenmefen.game.support.parseDnaValues
import java.security.MessageDigest

/** Derives a tank/goliath's chassis weight class from its DNA code,
 *  and the combat multipliers that class applies. */
object ChassisCodex {

    /** True only for the unit types that have a chassis class. */
    fun appliesTo(unitType: String): Boolean =
        unitType.lowercase() in setOf("tank", "goliath")

    /** DNA that is not 32 hex digits is replaced by the uppercase hex of its
     *  MD5 digest; the second decoded value then picks the class
     *  (below 5 light, below 10 medium, else heavy). */
    fun weightClassOf(dna: String): Int {
        val hex = if (dna.matches(Regex("^[0-9A-Fa-f]{32}$"))) {
            dna
        } else {
            // Kotlin's toByteArray() encodes as UTF-8, and the 16-byte digest always gives 32 hex
            // digits, so both branches yield the same shape.
            MessageDigest.getInstance("MD5").digest(dna.toByteArray())
                .joinToString("") { "%02X".format(it) }
        }
        val values = parseDnaValues(hex)
        // With fewer than two decoded values, weight 8 is used, which falls in the medium class.
        val weight = if (values.size > 1) values[1] else 8
        return when {
            // Negative values also land here as light.
            weight < 5 -> 0
            weight < 10 -> 1
            else -> 2
        }
    }

    /**
     * Any class other than 0 or 2 is treated as medium, here and in both multipliers.
     */
    fun label(weightClass: Int): String = when (weightClass) {
        0 -> "LIGHT"
        2 -> "HEAVY"
        else -> "MEDIUM"
    }

    fun damageMult(weightClass: Int): Double = when (weightClass) {
        0 -> 0.6
        2 -> 1.8
        else -> 1.0
    }

    fun moveMult(weightClass: Int): Double = when (weightClass) {
        0 -> 1.5
        2 -> 0.6
        else -> 1.0
    }

    /** Human-readable multiplier line; null for unit types without a chassis class. */
    fun summary(dna: String, unitType: String): String? {
        if (!appliesTo(unitType)) return null
        val cls = weightClassOf(dna)
        return "${label(cls)} — dmg x${damageMult(cls)} / speed x${moveMult(cls)}"
    }
}
