package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.zenmefen.game.client.CartridgeHubActivity

/**
 * The cartridge hub's screen: the cartridge bay (HomeScreen, whose title is the bay and whose cards
 * lead to the muster, saloon, decode, export and library), whose back action closes the hub.
 */
@Composable
fun CartridgeHubContent(activity: CartridgeHubActivity) {
    HomeScreenKt.HomeScreen(ActivityCloser(activity), currentComposer, 0)
}
