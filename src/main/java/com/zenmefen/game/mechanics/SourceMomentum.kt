package com.zenmefen.game.mechanics

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.proceduralType
import kotlin.math.min

// ─────────────────────────────────────────────────────────────────────────
// Core calculator
// ─────────────────────────────────────────────────────────────────────────

/**
 * Compute the current spawn probability for a node of [tier].
 * All modifiers are read from the momentum fields.
 */
fun SpawnMomentum.calcChance(tier: Int): ChanceBreakdown {
    // Tiers outside 1–6 fall back to a 1 % base instead of failing.
    val base = SourceMomentumConstants.BASE_CHANCES[tier] ?: 0.01f

    // Velocity ─ linear from 1.0 to VELOCITY_MAX based on avg speed
    val velocityMult = 1f + (velocityAvg.coerceIn(0f, 1f) * (SourceMomentumConstants.VELOCITY_MAX - 1f))

    // Overflow streak ─ only contributes if sources were banked past peak
    val isOverflowing = peakOverflowStreak > 0
    // tickSources counts the streak with a strict comparison, so matching the peak exactly gives no overflow bonus.
    val overflowMult  = if (isOverflowing) {
        val streak = min(peakOverflowStreak, SourceMomentumConstants.OVERFLOW_CAP)
        1f + streak * SourceMomentumConstants.OVERFLOW_PER_TURN
    } else 1f

    // Scrape charge
    val scrapeMult = 1f + (scrapeCharge * (SourceMomentumConstants.SCRAP_MAX - 1f))

    // Lab bench ─ capped
    val benchMult = min(1f + benchWeight * SourceMomentumConstants.BENCH_PER_POINT,
                        SourceMomentumConstants.BENCH_CAP)

    // Kinetic tokens
    val tokenMult = 1f + min(kineticTokens, SourceMomentumConstants.TOKEN_CAP) * SourceMomentumConstants.TOKEN_BONUS

    // Daily first-draw bonus — only available before the first draw of the day
    val dailyMult = if (!dailyFirstDrawUsed) SourceMomentumConstants.DAILY_MULT else 1f

    // Type-snap: add flat bonus for up to SNAP_GROUP_CAP groups of the same type
    val snapBonus = snapGroups.values
        .sortedByDescending { it }
        .take(SourceMomentumConstants.SNAP_GROUP_CAP)
        .sumOf { size ->
            when {
                // Groups of 5 or more earn the full bonus, a group of 4 earns the near bonus, and
                // smaller groups earn nothing.
                size >= SourceMomentumConstants.SNAP_THRESHOLD -> SourceMomentumConstants.SNAP_FULL.toDouble()
                size == SourceMomentumConstants.SNAP_THRESHOLD - 1 -> SourceMomentumConstants.SNAP_NEAR.toDouble()
                else -> 0.0
            }
        }.toFloat()

    // snapBonus is added after all multipliers, so they never scale it. A tier-6 draw with three
    // full groups still reaches at least 0.004 + 0.75.
    val raw = base * velocityMult * overflowMult * scrapeMult * benchMult * tokenMult * dailyMult + snapBonus
    // The product can exceed 1. Tier 1 with only the daily bonus gives 0.55 × 2.5 = 1.375, which
    // clamps to 1.
    val chance = raw.coerceIn(0f, 1f)

    // Each modifier is reported separately next to the clamped result. The raw total is not
    // returned.
    return ChanceBreakdown(
        tier        = tier,
        base        = base,
        velocity    = velocityMult,
        overflow    = overflowMult,
        scrap       = scrapeMult,
        bench       = benchMult,
        kinetic     = tokenMult,
        daily       = dailyMult,
        snap        = snapBonus,
        final       = chance,
    )
}

// ─────────────────────────────────────────────────────────────────────────
// Mutation helpers — return a new SpawnMomentum, never mutate in place
// ─────────────────────────────────────────────────────────────────────────

/** Returns an updated momentum after a source scrape event. */
fun SpawnMomentum.onScrap(qualityNorm: Float): SpawnMomentum =
    copy(scrapeCharge = min(1f, scrapeCharge + 0.2f * qualityNorm))

/**
 * Returns an updated momentum after a spawn fires: streak, scrape charge and
 * tokens are reset, the daily draw is marked used and the spawn time recorded.
 */
fun SpawnMomentum.onSpawn(): SpawnMomentum = copy(
    peakOverflowStreak = 0,
    scrapeCharge       = 0f,
    kineticTokens      = 0,
    dailyFirstDrawUsed = true,
    lastSpawnMs        = System.currentTimeMillis(),
)

/** Updates the historic peak and overflow streak. Called on every heartbeat. */
fun SpawnMomentum.tickSources(current: Int): SpawnMomentum {
    // The comparison uses the old peak before the copy raises it, so a new high counts as one
    // overflow turn.
    val isOverflow = current > historicPeak
    return copy(
        sources           = current,
        historicPeak      = maxOf(historicPeak, current),
        peakOverflowStreak = if (isOverflow) peakOverflowStreak + 1 else 0,
    )
}

/** Rebuilds the bench weight and snap groups from the given drones. */
fun SpawnMomentum.syncBench(drones: List<KineticDataEngine.Drone>): SpawnMomentum =
    copy(
        benchWeight = drones.sumOf { it.baseMass + it.intelLevel * 0.1 }.toFloat(),
        snapGroups  = drones.groupBy { it.proceduralType }.mapValues { it.value.size },
    )

/** Syncs steps — one token per STEPS_PER_TOKEN steps, capped at TOKEN_CAP. */
fun SpawnMomentum.syncSteps(totalSteps: Long): SpawnMomentum {
    // Integer division rounds down. For example, 1499 steps give 2 tokens.
    val possibleTokens = (totalSteps / SourceMomentumConstants.STEPS_PER_TOKEN).toInt()
    return copy(
        kineticTokens             = minOf(possibleTokens, SourceMomentumConstants.TOKEN_CAP),
    )
}

/**
 * Updates the velocity moving average.
 * [sourcesSpent] is scaled by 1/500 and capped at 1 before being blended in with weight [alpha].
 */
fun SpawnMomentum.tickVelocity(sourcesSpent: Int, alpha: Float = 0.3f): SpawnMomentum =
    copy(velocityAvg = min(sourcesSpent / 500f, 1f) * alpha + (1f - alpha) * velocityAvg)
