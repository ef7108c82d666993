/*
 * Defines four traits carrying spread, reload and range multipliers and two aim flags, and maps a
 * DNA string to one trait deterministically through the value at index 24 of its parsed hex
 * digits.
 */
package com.zenmefen.game.mechanics

import com.zenmefen.game.support.HexDigitCache
import java.security.MessageDigest
import java.util.regex.Pattern

enum class Trait(
    val label: String,
    val blurb: String,
    val spreadMult: Double,
    val reloadMult: Double,
    val rangeMult: Double,
    val steadyOnTheMove: Boolean,
    val flatAimAtRange: Boolean,
) {
    STEADY(
        "STEADY", "Fires just as well on the move — but cycles slower", 1.0, 1.15, 1.0,
        steadyOnTheMove = true, flatAimAtRange = false,
    ),
    MARKSMAN(
        "MARKSMAN", "Distance does not spoil its aim — but it is slow between shots", 1.0, 1.25,
        1.0, steadyOnTheMove = false, flatAimAtRange = true,
    ),
    BRAWLER(
        "BRAWLER", "Closes right in and shoots tight — gives up all its reach to do it", 0.6,
        1.0, 0.5, steadyOnTheMove = false, flatAimAtRange = false,
    ),
    HAIR_TRIGGER(
        "HAIR-TRIGGER", "Fires fast and loose — lands less of it", 1.4, 0.8, 1.0,
        steadyOnTheMove = false, flatAimAtRange = false,
    );

    companion object {
        fun of(dna: String): Trait {
            // DNA that is not already a 32-digit hex string is hashed into one first.
            val hex = if (Pattern.matches("^[0-9A-Fa-f]{32}\$", dna)) dna
            else MessageDigest.getInstance("MD5").digest(dna.toByteArray(Charsets.UTF_8)).joinToString("") { byte -> String.format("%02X", byte) }

            val values = HexDigitCache.parseHexDigits(hex)
            // Fewer than 25 parsed values falls back to 8, which picks BRAWLER.
            val word = if (values.size > 24) values[24] else 8
            // Integer division buckets values in fours, so 9 / 4 = 2 gives BRAWLER; results past
            // the last entry clamp to HAIR_TRIGGER and negatives to STEADY.
            val index = (word / 4).coerceIn(0, Trait.entries.count() - 1)

            // Selection follows declaration order, so reordering the entries changes which trait
            // every DNA maps to.
            return Trait.entries[index]
        }
    }
}
