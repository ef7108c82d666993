package com.zenmefen.game.support

import kotlinx.coroutines.delay

internal suspend fun MatchState.startBattle() {
    launchMatch(isHost, true, 60, BattleConfig())
}

internal suspend fun MatchState.clearFormationAfterDelay() {
    // Cancellation during the wait leaves the mine layer uncleared.
    delay(5000)
    mineLayer.clear()
}
