package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.zenmefen.game.client.ChampionshipDeckActivity

/**
 * The championship deck's screen: the match HUD. Leaving finishes the deck, the arena opens the
 * native TV view with the deck's extras, and after the match the records follow.
 */
@Composable
fun ChampionshipScreen(activity: ChampionshipDeckActivity, viewModel: ChampionSetupViewModel) {
    val onLeave = remember(activity) { ChampionshipNavAction(activity, 1) }
    val onArena = remember(activity) { ChampionshipNavAction(activity, 2) }
    val onRecords = remember(activity) { ChampionshipNavAction(activity, 3) }
    BattleHudKt.battleHud(viewModel, onLeave, onArena, onRecords, currentComposer, 0)
}
