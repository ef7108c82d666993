package com.zenmefen.game.mechanics

/**
 * System mechanics parameters controlling spawn momentum and progression.
 */
object SourceMomentumConstants {
    // ── Base spawn probability per tier drawn ──────────────────────────────────────
    val BASE_CHANCES = mapOf(
        1 to 0.55f, // tier 1 – common
        2 to 0.25f,
        3 to 0.10f,
        4 to 0.05f,
        5 to 0.015f,
        6 to 0.004f, // tier 6 – rare
    )

    // ── Velocity ──────────────────────────────────────────────────────────────
    const val VELOCITY_MAX    = 1.80f   // max chance multiplier from velocity

    // ── Overflow streak ───────────────────────────────────────────────────────
    const val OVERFLOW_CAP      = 10
    /**
     * At the cap, the multiplier is 1 + 10 × 0.05 = 1.5.
     */
    const val OVERFLOW_PER_TURN = 0.05f   // +5 % per turn beyond peak

    // ── Scrape charge ─────────────────────────────────────────────────────────
    const val SCRAP_MAX = 1.70f   // max chance multiplier from full scrape charge

    // ── Lab bench ─────────────────────────────────────────────────────────────
    const val BENCH_CAP      = 1.50f   // +50 % ceiling
    /**
     * The bench multiplier hits BENCH_CAP at a total weight of 0.5 / 0.015 ≈ 33.3. More weight
     * adds nothing.
     */
    const val BENCH_PER_POINT = 0.015f  // per unit of total bench weight

    // ── Kinetic tokens ────────────────────────────────────────────────────────
    const val STEPS_PER_TOKEN = 500     // 500 steps earn one token
    /**
     * Tokens stop accruing at 10 × 500 = 5000 steps.
     */
    const val TOKEN_CAP       = 10
    /**
     * At TOKEN_CAP this gives 1 + 10 × 0.04 = 1.4.
     */
    const val TOKEN_BONUS     = 0.04f   // +4 % per token, max +40 %

    // ── Daily first-draw bonus ────────────────────────────────────────────────
    const val DAILY_MULT = 2.5f

    // ── Type-snap ─────────────────────────────────────────────────────────────
    const val SNAP_THRESHOLD  = 5
    /**
     * Applies to a group of exactly SNAP_THRESHOLD − 1 members, that is, 4.
     */
    const val SNAP_NEAR       = 0.12f
    const val SNAP_FULL       = 0.25f
    /**
     * With three full groups, the largest flat bonus is 3 × 0.25 = 0.75.
     */
    const val SNAP_GROUP_CAP  = 3       // max concurrent snap groups contributing
}
