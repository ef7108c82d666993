package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The TV host's own UI state: whether the remote's OK (centre) button is held down. */
class HostUiState {
    @JvmField val pressedState: MutableState<Boolean> = mutableStateOf(false)
}
