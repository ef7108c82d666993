package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.zenmefen.game.client.CartridgeHubActivity

/** The cartridge hub's screen: the cartridge library, whose back action closes the hub (ActivityFinisher 2). */
@Composable
fun CartridgeHubContent(activity: CartridgeHubActivity) {
    CartridgeLibraryScreen.Content(ActivityFinisher(activity, 2), currentComposer, 0)
}
