// The real Material 3 Tab with its default modifier, enabled state and colours, for TabRow's Java
// callers.
@file:JvmName("TabRowTab")

package com.zenmefen.game.support

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable

@Composable
fun tab(selected: Boolean, onClick: () -> Any?, text: @Composable () -> kotlin.Unit) {
    Tab(selected = selected, onClick = { onClick() }, text = text)
}
