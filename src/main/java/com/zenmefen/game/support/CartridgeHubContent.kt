package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.zenmefen.game.client.CartridgeHubActivity

/** The cartridge hub's screen: the cartridge library, whose back action closes the hub. */
@Composable
fun CartridgeHubContent(activity: CartridgeHubActivity) {
    CartridgeLibraryScreen.Content(ActivityCloser(activity), currentComposer, 0)
}
