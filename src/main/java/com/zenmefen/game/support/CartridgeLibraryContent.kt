package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.zenmefen.game.client.CartridgeLibraryActivity

/** The cartridge library activity's content: the library screen, whose back button closes the activity. */
@Composable
fun CartridgeLibraryContent(activity: CartridgeLibraryActivity) {
    val onBack = remember(activity) { ActivityCloser(activity) }
    CartridgeLibraryScreen.Content(onBack, currentComposer, 0)
}
