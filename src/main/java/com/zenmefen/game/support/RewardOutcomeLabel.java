/*
 * Turns a RewardOutcome into display text by testing its subtype in turn: materials as a plus
 * amount, a booster as a percent bonus, a milestone as streak and title, neural extraction as a
 * translated line, and None as empty.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.util.RewardOutcome;

/**
 * The text of one match reward in the championship's reward summary.
 */
public final class RewardOutcomeLabel implements CommandSender {
    @Override
    public final Object invoke(Object obj) {
        RewardOutcome ro = (RewardOutcome) obj;
        if (ro instanceof RewardOutcome.MaterialsEarned) {
            return "+" + ((RewardOutcome.MaterialsEarned) ro).getAmount() + "";
        }
        if (ro instanceof RewardOutcome.BoosterGranted) {
            // The bonus is truncated to a whole percent: a multiplier of 1.25 gives 0.25 × 100 =
            // 25, so "DEFEAT FUEL +25"; 1.999 gives 99.
            return "DEFEAT FUEL +" + ((int) ((((RewardOutcome.BoosterGranted) ro).getMultiplier() - 1.0) * 100.0)) + "";
        }
        if (ro instanceof RewardOutcome.WinStreakMilestone) {
            RewardOutcome.WinStreakMilestone milestone = (RewardOutcome.WinStreakMilestone) ro;
            // Streak and title are joined with no space: streak 5 with title "X" reads "STREAK
            // 5X".
            return "STREAK " + milestone.getStreak() + "" + milestone.getTitle();
        }
        if (ro instanceof RewardOutcome.NeuralExtraction) {
            return LocalizedStringsKt.translate("g.neural_extraction_unlocked");
        }
        if (ro.equals(RewardOutcome.None.INSTANCE)) {
            return "";
        }
        WhenErrors.noBranchMatched();
        return null;
    }
}
