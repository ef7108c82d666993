package com.zenmefen.game.mechanics

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.massTb
import com.zenmefen.game.domain.mobilityPower
import kotlin.math.roundToInt

/**
 * Pre-Battle Roster Briefing — analyzes the participating drones and generates
 * dramatic announcer lines highlighting strategic tier matchups.
 */
class BattleAnnouncer {

    data class UnitStats(val name: String, val level: Int, val winStreak: Int = 0)

    /**
     * Generates a list of dramatic announcer headlines evaluating the roster.
     */
    fun generateIntroLines(drones: List<KineticDataEngine.Drone>): List<String> {
        /**
         * Required: average() of an empty list is NaN, and roundToInt throws on NaN.
         */
        if (drones.isEmpty()) return emptyList()

        /**
         * Level is massTb × 100, truncated, plus mobility / 2 in integer division. For example,
         * 1.5 and 61 give 150 + 30 = 180.
         */
        val stats = drones.map { d ->
            // Approximate an effective level for display on the announcer
            val effectiveLevel = (d.massTb * 100f).toInt() + (d.mobilityPower / 2)
            UnitStats(d.name, effectiveLevel, d.survivedSkirmishes)
        }

        val lines = mutableListOf<String>()
        val avgLevel = stats.map { it.level }.average().roundToInt()
        val strongest = stats.maxByOrNull { it.level }
        val weakest = stats.minByOrNull { it.level }

        // Rule 1: Overleveled monster warning
        if (strongest != null && strongest.level >= 200) {
            lines.add("WARNING: Massive anomaly detected. ${strongest.name.uppercase()} entering zone at Level ${strongest.level}! Grid average: $avgLevel. Group up!")
        } else {
            lines.add("COMMENCING DROP. Grid average level calibrated at $avgLevel.")
        }

        // Rule 2: Executioner vs underdog commentary
        if (weakest != null && weakest != strongest && weakest.level <= (avgLevel * 0.4f).toInt()) {
            // Reached only when the weakest is at most 40% of the average (e.g. avg 100 → level ≤
            // 40) and compares unequal to the strongest. A lone drone never qualifies.
            lines.add("NOTICE: Brave rookie ${weakest.name.uppercase()} (Lvl ${weakest.level}) stepping into the high-tier meat grinder today.")
        }

        return lines
    }
}
