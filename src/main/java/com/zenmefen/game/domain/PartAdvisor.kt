package com.zenmefen.game.domain

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.mechanics.PartBlueprint
import com.zenmefen.game.mechanics.PartCategory
import com.zenmefen.game.support.LocaleManager

/**
 * The ADVISOR. For the drone being installed on and the part being
 * mounted, reports whether it's a good idea, its RECOMMENDATION level, and the
 * CONSEQUENCES (what it does to this unit's type, and what to mind).
 *
 * Recommendations are driven by this unit's procedural type and the part's
 * category, not by a per-part pairing table.
 */
object PartAdvisor {

    enum class Verdict { RECOMMENDED, SITUATIONAL, NOT_ADVISED }

    data class Advice(
        val verdict: Verdict,
        val reason: String,
        /** Drone type this part would change to, or null if it wouldn't change. */
        val typeChange: String?,
        val warnings: List<String>
    )

    /** Categories a given unit *class* is built to use ("the line each plays"). */
    fun recommendedCategories(drone: KineticDataEngine.Drone): List<PartCategory> = when (drone.proceduralType) {
        "interceptor", "fighter", "air" -> listOf(PartCategory.LOCOMOTION, PartCategory.WEAPON)
        "harvester"                     -> listOf(PartCategory.AURA, PartCategory.WEAPON)
        "tank"                          -> listOf(PartCategory.STRUCTURAL, PartCategory.WEAPON)
        "goliath"                       -> listOf(PartCategory.STRUCTURAL, PartCategory.WEAPON)
        "missile"                       -> listOf(PartCategory.AURA, PartCategory.WEAPON)
        else                             -> listOf(PartCategory.WEAPON, PartCategory.STRUCTURAL) // warrior line
    }

    /**
     * Switches on the same procedural-type keys as recommendedCategories; else is the warrior
     * line.
     */
    fun roleLabel(drone: KineticDataEngine.Drone): String = when (drone.proceduralType) {
        "interceptor", "fighter", "air" -> LocaleManager.translate("g.interceptor_flanker_thrusters_light")
        "harvester"                     -> LocaleManager.translate("g.harvester_economy_radar_aura")
        "tank"                          -> LocaleManager.translate("g.tank_soak_shell_armor")
        "goliath"                       -> LocaleManager.translate("g.goliath_siege_wall_max")
        "missile"                       -> LocaleManager.translate("g.silo_static_sam_radar")
        else                             -> LocaleManager.translate("g.warrior_line_unit_guns")
    }

    /** What forge slot a category's home rail is (for "you're off-rail" notes). */
    private fun homeRail(cat: PartCategory): String = when (cat) {
        // Every category other than these three, including AURA and SMOG, reports SENSORS.
        PartCategory.STRUCTURAL -> "CORE"
        PartCategory.WEAPON     -> "ARMAMENT"
        PartCategory.LOCOMOTION -> "DRIVE"
        else                    -> "SENSORS"
    }

    /** Unit type from max HP and mobility, so a stat-changing part can show a type flip. */
    private fun typeFrom(maxHp: Int, mob: Int): String = when {
        // The first matching branch wins. Mobility 0 is checked before HP, so 2000 HP at mobility
        // 0 is SILO, not GOLIATH. HP checks come before mobility, so 1300 HP at mobility 80 is
        // TANK.
        mob == 0 && maxHp >= 1500 -> "SILO"
        mob == 0                  -> "HARVESTER"
        maxHp >= 1800             -> "GOLIATH"
        maxHp >= 1200             -> "TANK"
        mob >= 70                 -> "INTERCEPTOR"
        else                       -> "INFANTRY"
    }

    /**
     * A stat-driven type flip, whatever the category fit, is what can downgrade a part to
     * NOT_ADVISED.
     */
    fun advise(drone: KineticDataEngine.Drone, part: PartBlueprint, slot: Int, oilLevel: Int): Advice {
        val warnings = mutableListOf<String>()

        // Radar parts — diminishing returns past O/C 10.
        if ((part.id.contains("radar") || part.id.contains("fog") || part.id.contains("beacon") ||
                    part.id.contains("jammer")) && oilLevel > 10) {
            // The test is a strict > 10, so level 10 itself gets no warning. Radar parts are
            // matched by substrings of the id.
            warnings += "📉 RADAR: diminishing returns past O/C 10 — each level adds only a little range/time."
        }
        // Heavy modules get a hitbox warning.
        if (part.hpBonus >= 400) warnings += "⚖ HEAVY: bigger hitbox — easier to hit. Great on tanks, bad on flankers."
        // Off-rail and (for stat parts) the type flip.
        if (!ForgeGrid.isNative(part.category, ForgeGrid.railOf(slot))) {
            warnings += "🩹 OFF-RAIL: ½ power here — its home rail is ${homeRail(part.category)}."
        }
        // Classified from the drone's current stats with typeFrom, so it shares typeFrom's
        // upper-case labels.
        val before = typeFrom(drone.maxHp, drone.mobilityPower)
        val oil = ForgeGrid.oilMult(oilLevel)
        // Only hpBonus is scaled. For example, a mult of 0.5 turns a 400 hpBonus into +200 HP, and
        // toInt drops any fraction.
        val mult = ForgeGrid.placementMult(part.category, slot) * oil
        val afterHp = drone.maxHp + (part.hpBonus * mult).toInt()
        // speedBonus is added unscaled, and the sum is clamped to 0..100 before classifying.
        val afterMob = (drone.mobilityPower + part.speedBonus).coerceIn(0, 100)
        val afterType = typeFrom(afterHp, afterMob)
        val typeChange = if (afterType != before) "$before → $afterType" else null
        if (typeChange != null) warnings += "🔁 CHANGES UNIT TYPE: $typeChange"

        val rec = recommendedCategories(drone)
        // Branch order matters: losing interceptor status outranks a category fit. SMOG lands on
        // SITUATIONAL exactly like the else branch.
        val verdict = when {
            // A part that turns an interceptor into any other type isn't advised.
            typeChange != null && before == "INTERCEPTOR" && afterType != "INTERCEPTOR" -> Verdict.NOT_ADVISED
            part.category in rec -> Verdict.RECOMMENDED
            part.category == PartCategory.SMOG -> Verdict.SITUATIONAL
            else -> Verdict.SITUATIONAL
        }
        val reason = when (verdict) {
            Verdict.RECOMMENDED -> "Fits this ${before.lowercase()} — ${part.category.name.lowercase()} is a core system for it."
            Verdict.SITUATIONAL -> "Works, but not a priority for a ${before.lowercase()} — situational."
            // typeChange is never null here, because NOT_ADVISED only comes from the first branch,
            // which requires it.
            Verdict.NOT_ADVISED -> LocaleManager.translate("g.would_gut_this_unit") + (if (typeChange != null) " (turns it into a ${afterType.lowercase()})" else "") + "."
        }
        return Advice(verdict, reason, typeChange, warnings)
    }
}
