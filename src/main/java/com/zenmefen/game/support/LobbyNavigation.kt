/*
 * Lobby actions that post a named message through the optional HTTP client; starting a game also
 * finishes the activity.
 */
package com.zenmefen.game.support

import com.zenmefen.game.client.LobbyActivity

suspend fun LobbyActivity.startGame() {
    httpClient?.sendMessage("start_game", DefaultMaps.INSTANCE)
    finish()
}

suspend fun LobbyActivity.showTvDisplay() {
    httpClient?.sendMessage("tv_display", DefaultMaps.INSTANCE)
}
