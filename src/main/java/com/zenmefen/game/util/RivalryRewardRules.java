/*
 * Applies one match result to a reward ledger. It stores the match, updates the overall and
 * per-opponent counters and the signed streak, and returns the reward outcomes earned. A positive
 * streak counts consecutive wins and a negative one counts consecutive losses. The match record is
 * flagged as claimed, which blocks a repeat payout for the same seed.
 */
package com.zenmefen.game.util;

import com.zenmefen.game.common.ArrayUtils;
import com.zenmefen.game.support.CollectionSorter;
import com.zenmefen.game.support.EmptyList3;
import com.zenmefen.game.common.ListFactory;
import com.zenmefen.game.support.MapUtilsKt;
import com.zenmefen.game.support.ObjectEquality;
import com.zenmefen.game.support.Pair3;
import com.zenmefen.game.common.TimedPredicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RivalryRewardRules {
    /**
     * Tier names keyed by the rivalryTier value that applyMatchResult sets.
     */
    public static final Map RIVALRY_TIER_NAMES = MapUtilsKt.mapOf(new Pair3[]{new Pair3(0, "RIVAL"), new Pair3(1, "NEMESIS"), new Pair3(2, "ARCHENEMY")});
    /**
     * Streak lengths that earn a WinStreakMilestone; each one has a title in STREAK_TITLES.
     */
    public static final Set STREAK_MILESTONES = ArrayUtils.toSet(new Integer[]{3, 5, 10});
    public static final Map STREAK_TITLES = MapUtilsKt.mapOf(new Pair3[]{new Pair3(3, "SKIRMISHER"), new Pair3(5, "WARLORD"), new Pair3(10, "SIEGE MASTER")});

    /**
     * Mutates the ledger and matchRecord in place and returns a new list of RewardOutcome, or the
     * shared empty list for a seed that was already claimed.
     */
    public static List applyMatchResult(RewardLedger ledger, MatchRecord matchRecord) {
        long currentTimeMillis = System.currentTimeMillis();
        CollectionSorter.sortInPlace(ledger.getBoosters(), new TimedPredicate(currentTimeMillis, 6));
        // A match whose reward was already claimed yields nothing
        List<MatchRecord> matches = ledger.getMatches();
        for (MatchRecord existing : matches) {
            // A seed that was seen before but not claimed is still processed and appended again.
            if (existing.getMatchSeed() == matchRecord.getMatchSeed() && existing.getRewardClaimed()) {
                return EmptyList3.EMPTY;
            }
        }
        // Keeps at most 500 stored matches by dropping the oldest before appending.
        if (ledger.getMatches().size() >= 500) {
            ledger.getMatches().remove(0);
        }
        ledger.getMatches().add(matchRecord);
        Map<String, OpponentRecord> opponents = ledger.getOpponents();
        String opponentId = matchRecord.getOpponentId();
        OpponentRecord opponentRecord = opponents.get(opponentId);
        if (opponentRecord == null) {
            // Without an existing record, the opponent id doubles as the display name.
            opponentRecord = new OpponentRecord(matchRecord.getOpponentId(), matchRecord.getOpponentId(), 0, 0, 0L, 0, 0, 0L, 252, null);
            opponents.put(opponentId, opponentRecord);
        }
        opponentRecord.setLastPlayedEpoch(currentTimeMillis);
        ArrayList rewards = new ArrayList();
        // Outcomes other than WIN or LOSS only store the match and set lastPlayedEpoch; no
        // counters or rewards change.
        String outcome = matchRecord.getOutcome();
        if (ObjectEquality.equal(outcome, "WIN")) {
            ledger.setTotalWins(ledger.getTotalWins() + 1);
            opponentRecord.setWins(opponentRecord.getWins() + 1);
            if (matchRecord.getMyKills() > opponentRecord.getBestKills()) {
                opponentRecord.setBestKills(matchRecord.getMyKills());
            }
            // The streak is signed: a win after losses restarts it at 1, and otherwise it grows;
            // for example, -3 becomes 1 and 4 becomes 5.
            ledger.setCurrentStreak(ledger.getCurrentStreak() >= 0 ? ledger.getCurrentStreak() + 1 : 1);
            if (ledger.getCurrentStreak() > ledger.getLongestWinStreak()) {
                ledger.setLongestWinStreak(ledger.getCurrentStreak());
            }
            if (STREAK_MILESTONES.contains(Integer.valueOf(ledger.getCurrentStreak()))) {
                String title = (String) STREAK_TITLES.get(Integer.valueOf(ledger.getCurrentStreak()));
                rewards.add(new RewardOutcome.WinStreakMilestone(ledger.getCurrentStreak(), title == null ? "VETERAN" : title));
            }
            // Wins against the same opponent within the last 24 hours halve the reward each
            int recentWins = 0;
            // The current match was already appended, so with a fresh epoch it counts itself, and
            // a first win gives recentWins 1.
            for (MatchRecord previous : ledger.getMatches()) {
                if (ObjectEquality.equal(previous.getOpponentId(), matchRecord.getOpponentId()) && ObjectEquality.equal(previous.getOutcome(), "WIN")
                        && currentTimeMillis - previous.getEpoch() < 86400000L && ++recentWins < 0) {
                    ListFactory.throwOverflow();
                    throw null;
                }
            }
            // Matches shorter than 180 seconds earn up to double
            double durationBonus = Math.max(0, 180 - matchRecord.getDurationSec()) / 180.0 + 1.0;
            // Example: recentWins 1 with 60 seconds gives 0.5*500*1.667 = 416; recentWins 4 with
            // 200 seconds gives 31, which is raised to the floor of 50.
            int max2 = Math.max(50, (int) (Math.pow(0.5, recentWins) * 500.0 * durationBonus));
            rewards.add(new RewardOutcome.MaterialsEarned(max2));
            // The tier is recomputed only on wins, from total games against this opponent: 8 to 19
            // gives tier 1 and 20 or more gives tier 2.
            int played = opponentRecord.getLosses() + opponentRecord.getWins();
            int rivalryTier = 0;
            if (played >= 20) {
                rivalryTier = 2;
            } else if (played >= 8) {
                rivalryTier = 1;
            }
            opponentRecord.setRivalryTier(rivalryTier);
        } else if (ObjectEquality.equal(outcome, "LOSS")) {
            ledger.setTotalLosses(ledger.getTotalLosses() + 1);
            opponentRecord.setLosses(opponentRecord.getLosses() + 1);
            // For example, 2 becomes -1 and -2 becomes -3.
            ledger.setCurrentStreak(ledger.getCurrentStreak() <= 0 ? ledger.getCurrentStreak() - 1 : -1);
            // From the fifth loss to this opponent onward, each further loss adds a
            // NeuralExtraction outcome.
            if (opponentRecord.getLosses() >= 5) {
                rewards.add(new RewardOutcome.NeuralExtraction(matchRecord.getOpponentId()));
            }
        }
        // The stored record is this same object, so a later call with its seed returns the empty
        // list.
        matchRecord.setRewardClaimed(true);
        return rewards;
    }
}
