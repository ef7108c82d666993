/*
 * Plays a run of matches against one rival through RivalryRewardRules.applyMatchResult on a single
 * RewardLedger, and checks the outcomes returned, the pruning of boosters, duplicate seeds and the
 * streak counters.
 */
package com.zenmefen.game.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rival ledger's rules for one finished match. */
class NetworkRivalryTest {
    /**
     * Every record names the same rival and carries the current time.
     */
    private fun match(seed: Long, outcome: String, durationSec: Int) =
        MatchRecord(seed, "rival-7", "", outcome, durationSec, 3, 1, System.currentTimeMillis())

    @Test
    fun winsPayLessAgainstTheSameRivalAndAClaimedSeedPaysNothing() {
        val now = System.currentTimeMillis()
        val ledger = RewardLedger()
        // One booster ran out a second ago and the other lasts another minute; after the first
        // match only "new" is left.
        ledger.boosters.add(ActiveBooster("DEFEAT_FUEL_30", 1.3, now - 1_000, "old"))
        ledger.boosters.add(ActiveBooster("DEFEAT_FUEL_30", 1.3, now + 60_000, "new"))

        val first = match(11, "WIN", 60)
        assertEquals(listOf(RewardOutcome.MaterialsEarned(416)), RivalryRewardRules.applyMatchResult(ledger, first))
        assertEquals(listOf("new"), ledger.boosters.map { it.sourceOpponentId })
        // Seed 11 has already been played, so the repeat gives no outcome and adds no record.
        assertTrue(RivalryRewardRules.applyMatchResult(ledger, match(11, "WIN", 60)).isEmpty())
        assertEquals(1, ledger.matches.size)

        assertEquals(listOf(RewardOutcome.MaterialsEarned(125)), RivalryRewardRules.applyMatchResult(ledger, match(12, "WIN", 180)))
        assertEquals(listOf(RewardOutcome.WinStreakMilestone(3, "SKIRMISHER"), RewardOutcome.MaterialsEarned(62)),
            RivalryRewardRules.applyMatchResult(ledger, match(13, "WIN", 180)))
        assertEquals(3, ledger.longestWinStreak)

        // Losses turn the streak negative; from the fifth loss to a rival each one adds an extraction.
        for (seed in 20L..23L) assertTrue(RivalryRewardRules.applyMatchResult(ledger, match(seed, "LOSS", 90)).isEmpty())
        // Three wins followed by four losses give -4, not -1, so the first loss restarts the
        // streak at -1 instead of subtracting from 3.
        assertEquals(-4, ledger.currentStreak)
        // The fifth straight loss gives an extraction that names the rival.
        assertEquals(listOf(RewardOutcome.NeuralExtraction("rival-7")), RivalryRewardRules.applyMatchResult(ledger, match(24, "LOSS", 90)))
        assertEquals(3, ledger.totalWins)
        assertEquals(5, ledger.totalLosses)
    }
}
