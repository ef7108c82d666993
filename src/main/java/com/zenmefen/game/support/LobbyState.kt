package com.zenmefen.game.support

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A controller lobby's link to a host: its address, its socket and whether it is connected. */
class LobbyState(@JvmField val hostAddress: String) {
    @JvmField
    val socketClient = GameSocketClient()

    @JvmField
    val connected: MutableState<Any?> = mutableStateOf(false)
}
