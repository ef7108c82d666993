package com.zenmefen.game.client

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.CamoCacheJob
import com.zenmefen.game.support.ControllerActivityCompanion
import com.zenmefen.game.support.ControllerJob
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.support.GameSocketClient
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
    /** The match as the server last sent it: its physics snapshot, its map and its players' statuses. */
    @JvmField val physicsState: MutableState<PhysicsStateBroadcast?> = mutableStateOf(null)
    @JvmField val mapState: MutableState<MapBroadcast?> = mutableStateOf(null)
    @JvmField val playersState: MutableState<List<*>> = mutableStateOf(emptyList<Any?>())
    /** The decoder of the server's typed messages (physics_state, map_state). */
    @JvmField val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
    /** The match's UDP channel while connected (connectToServer). */
    @JvmField var connectionHandle: ControllerJob? = null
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

        /**
         * The controller's handling of one server message, on the main thread: a decoded physics
         * snapshot or map replaces the controller's, "joined" gives the player's id, and the lobby's
         * statuses (under "players" or "data") its player list; a shared camo is cached in the files
         * directory (CamoCacheJob), where the controller's own camo payloads are read from. Other
         * messages change nothing here.
         */
        @JvmStatic
        fun dispatchServerMessage(activity: ControllerActivity, message: Any?) {
            when (message) {
                is PhysicsStateBroadcast -> activity.physicsState.value = message
                is MapBroadcast -> activity.mapState.value = message
                is Map<*, *> -> when (message["type"]) {
                    "joined" -> (message["player_id"] as? String)?.let { activity.playerIdState.value = it }
                    "lobby_status", "public_player_statuses" -> {
                        val statuses = (message["players"] ?: message["data"]) as? List<*>
                        if (statuses != null) activity.playersState.value = statuses
                    }
                    "camo_payload", "camo_sync" -> activity.lifecycleScope.launch(
                        Dispatchers.IO, block = CamoCacheJob(message, activity, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
    }
}
