package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.zenmefen.game.client.ChampionshipHubActivity

/** The championship hub activity's content: the hub screen, whose back link closes the activity. */
@Composable
fun HubScreenContent(activity: ChampionshipHubActivity) {
    val onBack = remember(activity) { ActivityCloser(activity) }
    HubScreenKt.HubScreen(onBack, currentComposer, 0)
}
