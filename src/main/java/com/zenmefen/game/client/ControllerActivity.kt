package com.zenmefen.game.client

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.ControllerActivityCompanion
import com.zenmefen.game.support.GameSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A phone joined to a hosted match as its controller: it connects to the host's server
 * (connectToServer), routes the server's messages (routeMessage) and sends the player's commands.
 * Started from the main menu, or from the championship inspector with the extras is_host and
 * auto_connect.
 */
class ControllerActivity : BaseComposeActivity() {
    @JvmField var playerName: String = ""
    @JvmField val playerIdState: MutableState<String> = mutableStateOf("")
    @JvmField val serverUrlState: MutableState<String> = mutableStateOf("")
    @JvmField val connectedState: MutableState<Boolean> = mutableStateOf(false)
    @JvmField var scope: CoroutineScope? = null
    /** The connection to the host's match server. */
    @JvmField val httpClient = GameSocketClient()

    val socketClient: GameSocketClient get() = httpClient

    /** Sends a command of the player's to the match, as the server's "command" message carries it. */
    fun sendCommand(command: Map<String, Any?>) {
        lifecycleScope.launch { socketClient.sendAction("command", linkedMapOf("command" to command)) }
    }

    /** The player's id in the match. */
    val playerId: String get() = playerIdState.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        alive = true
        scope = lifecycleScope
        playerName = getSharedPreferences("skirmish_prefs", MODE_PRIVATE).getString("player_name", "") ?: ""
    }

    override fun onDestroy() {
        httpClient.close()
        alive = false
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object Statics {
        @JvmField val Companion = ControllerActivityCompanion()
        /** The running controller, for the dialogs that close it. */
        @JvmField var instance: ControllerActivity? = null
        @JvmField var alive: Boolean = false
        @JvmField var sessionStarted: Boolean = false
    }
}
