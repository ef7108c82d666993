/*
 * Reads a drone grid of slot strings as 4 rails of 9 columns, where index = row * 9 + col and each
 * entry holds a part id, an oil level and a color. weightedStat sums one part stat over all slots,
 * scaled by whether the part sits on its native rail and by its oil level. circuits walks every
 * horizontally and vertically adjacent slot pair, counting category combos and same-color links
 * into a single Circuits value.
 */
package com.zenmefen.game.domain

import com.zenmefen.game.mechanics.PartBlueprint
import com.zenmefen.game.mechanics.PartCategory
import com.zenmefen.game.mechanics.PartRegistry
import kotlin.math.ln

object ForgeGrid {
    const val COLS = 9
    const val FOREIGN_MULT = 0.5f
    const val ROWS = 4
    /**
     * SLOTS equals ROWS * COLS. The loops and multipliers below use the literal numbers, so
     * editing these constants alone does not change that behavior.
     */
    const val SLOTS = 36

    /**
     * Indexed by the rail from railOf; entries 0..2 line up with nativeCategory.
     */
    val RAIL_NAMES = arrayOf("CORE", "ARMAMENT", "DRIVE", "SENSORS")

    // Slot entries have the form "partId:oil:color".
    private fun oilAt(
        grid: List<String>,
        i: Int,
    ): Int {
        // A missing slot or a missing or non-numeric oil field yields 0, which oilMult treats as
        // no boost.
        val tag = grid.getOrNull(i) ?: return 0
        val levelField = tag.split(":").getOrNull(1)
        return levelField?.toIntOrNull(10) ?: 0
    }

    private fun partAt(
        grid: List<String>,
        i: Int,
    ): PartBlueprint? {
        val tag = grid.getOrNull(i) ?: return null
        val id = tag.split(":")[0]
        return PartRegistry.getPart(id)
    }

    /**
     * The local helpers below mutate the counters declared here, so each call starts from fresh
     * totals.
     */
    fun circuits(grid: List<String>): Circuits {
        var count = 0
        var damageMult = 1.0f
        var defenseBonus = 0.0f
        var speedBonus = 0
        var chromaCount = 0
        val labels = ArrayList<String>()

        fun colorLink(
            slotIndex: Int,
            nextSlot: Int,
        ) {
            val colorA = colorAt(grid, slotIndex)
            val colorB = colorAt(grid, nextSlot)
            // Color 0 counts as uncolored and never forms a link.
            if (colorA != 0 && colorA == colorB) {
                chromaCount = chromaCount + 1
            }
        }

        fun pair(
            slotIndex: Int,
            nextSlot: Int,
        ) {
            val partA = partAt(grid, slotIndex) ?: return
            val partB = partAt(grid, nextSlot) ?: return
            val catA = partA.category
            val catB = partB.category
            val weapon = PartCategory.WEAPON
            // A weapon next to an AURA or SMOG part matches in either order. The chained else
            // means each pair earns at most one circuit.
            if (catA == weapon && (catB == PartCategory.AURA || catB == PartCategory.SMOG) || (catB == weapon && (catA == PartCategory.AURA || catA == PartCategory.SMOG))) {
                count = count + 1
                damageMult = damageMult + 0.25f
                labels.add("\u26a1 POWERED GUN +25% dmg")
            } else {
                val structural = PartCategory.STRUCTURAL
                if (catA == structural && catB == structural) {
                    count = count + 1
                    defenseBonus = defenseBonus + 0.08f
                    labels.add("\uD83D\uDEE1 ARMOR PLATE +def")
                } else {
                    val locomotion = PartCategory.LOCOMOTION
                    if (catA == locomotion && catB == locomotion) {
                        count = count + 1
                        speedBonus = speedBonus + 12
                        labels.add("\u26e2 DRIVE OVERDRIVE +spd")
                    } else {
                        val aura = PartCategory.AURA
                        if (catA == aura && catB == aura) {
                            count = count + 1
                            // Counts toward the circuit total but changes no stat.
                            labels.add("\uD83D\uDCE1 SENSOR ARRAY")
                        }
                    }
                }
            }
        }

        // Each slot is checked only against its right neighbor (col < 8) and the slot below (row <
        // 3), so every adjacent pair is seen once: 4 * 8 + 3 * 9 = 59 pairs.
        for (row in 0 until 4) {
            for (col in 0 until 9) {
                val i = (row * 9) + col
                if (col < 8) {
                    val nextSlot = i + 1
                    pair(i, nextSlot)
                    colorLink(i, nextSlot)
                }
                if (row < 3) {
                    val nextSlot = i + 9
                    pair(i, nextSlot)
                    colorLink(i, nextSlot)
                }
            }
        }
        val chromaEfficiency = chromaCount * 0.02f
        // Capped at 0.3, so links beyond 15 add nothing. For example, 5 links give 0.1 and
        // energyEfficiency 0.9.
        val safeChroma = if (chromaEfficiency > 0.3f) 0.3f else chromaEfficiency
        val energyEfficiency = 1.0f - safeChroma
        if (chromaCount > 0) {
            val pct = ((1.0f - energyEfficiency) * 100f).toInt()
            labels.add("\uD83C\uDFA8 CHROMA RESONANCE x$chromaCount: +$pct% energy efficiency")
        }
        return Circuits(
            count = count,
            damageMult = damageMult,
            defenseBonus = defenseBonus,
            speedBonus = speedBonus,
            labels = labels,
            chromaResonanceCount = chromaCount,
            energyEfficiency = energyEfficiency,
        )
    }

    fun colorAt(
        grid: List<String>,
        i: Int,
    ): Int {
        // Parsed the same way as the oil level, but from the third colon field.
        val tag = grid.getOrNull(i) ?: return 0
        val colorField = tag.split(":").getOrNull(2)
        return colorField?.toIntOrNull(10) ?: 0
    }

    fun isNative(
        cat: PartCategory,
        rail: Int,
    ): Boolean {
        val railType =
            when (rail) {
                0 -> PartCategory.STRUCTURAL
                1 -> PartCategory.WEAPON
                2 -> PartCategory.LOCOMOTION
                else -> null
            }
        // Rails 0..2 need their matching category, while any other rail index accepts AURA or
        // SMOG.
        return railType != null && cat == railType || ((railType == null) && (cat == PartCategory.AURA || cat == PartCategory.SMOG))
    }

    /**
     * Returns AURA for rail 3, although isNative also treats SMOG as native there.
     */
    fun nativeCategory(railIndex: Int): PartCategory =
        when (railIndex) {
            0 -> PartCategory.STRUCTURAL
            1 -> PartCategory.WEAPON
            2 -> PartCategory.LOCOMOTION
            else -> PartCategory.AURA
        }

    fun oilMult(level: Int): Float {
        if (level <= 0) {
            return 1.0f
        }
        // The boost grows logarithmically: level 1 gives about 1.042 and level 9 about 1.138.
        val oilBoost = 1.0f + (ln(level + 1f) * 0.06f)
        return oilBoost
    }

    fun placementMult(
        cat: PartCategory,
        slotIndex: Int,
    ): Float {
        val r = railOf(slotIndex)
        if (isNative(cat, r)) {
            return 1.0f
        }
        // Non-native placement halves the stat, the same value as FOREIGN_MULT.
        return 0.5f
    }

    /**
     * Indices past the last rail clamp to rail 3.
     */
    fun railOf(slotIndex: Int): Int = (slotIndex / 9).coerceIn(0, 3)

    fun weightedStat(
        grid: List<String>,
        stat: (PartBlueprint) -> Number,
    ): Int {
        // Iterates the list's actual size, so every entry present contributes, whatever its
        // length.
        val size = grid.size
        var total = 0.0f
        for (i in 0 until size) {
            val part = partAt(grid, i)
            if (part != null) {
                val base = stat(part).toFloat()
                // For example, hpBonus 200 on a non-native slot at oil 1 gives 200 * 0.5 * 1.042,
                // which adds about 104.2 to the running total.
                val placed = base * placementMult(part.category, i)
                total += placed * oilMult(oilAt(grid, i))
            }
        }
        // Only the final sum is truncated, so fractional per-slot amounts still accumulate.
        return total.toInt()
    }

    /**
     * A snapshot of one circuits scan. Labels are display strings added in the order the pairs
     * were found.
     */
    data class Circuits(
        val count: Int,
        val damageMult: Float,
        val defenseBonus: Float,
        val speedBonus: Int,
        val labels: List<String>,
        val chromaResonanceCount: Int,
        val energyEfficiency: Float,
    )
}
