/*
 * Defines the closed set of results a reward step can yield, so a when over every subclass needs
 * no else branch.
 */
package com.zenmefen.game.util

sealed class RewardOutcome {
    object None : RewardOutcome()
    data class BoosterGranted(val kind: String, val multiplier: Double) : RewardOutcome()
    data class NeuralExtraction(val opponentId: String) : RewardOutcome()
    data class WinStreakMilestone(val streak: Int, val title: String) : RewardOutcome()
    data class MaterialsEarned(val amount: Int) : RewardOutcome()
}
