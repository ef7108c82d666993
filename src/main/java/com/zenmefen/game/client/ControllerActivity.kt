package com.zenmefen.game.client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.support.ActionQueue
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.BackgroundJob
import com.zenmefen.game.support.CamoCacheJob
import com.zenmefen.game.support.ControllerActivityCompanion
import com.zenmefen.game.support.ControllerJob
import com.zenmefen.game.support.ControllerScanCallback
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.RosterSyncAction
import com.zenmefen.game.KineticDataEngine
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.zenmefen.game.support.EnvelopeSigner
import com.zenmefen.game.server.MapBroadcast
import com.zenmefen.game.server.PhysicsStateBroadcast
import com.zenmefen.game.support.ClickAction
import com.zenmefen.game.support.CommandSender
import com.zenmefen.game.support.GameSocketClient
import com.zenmefen.game.support.SkirmishHud
import com.zenmefen.game.support.UnitTypes
import com.zenmefen.game.support.connectToServer
import java.net.URI
import com.zenmefen.game.server.PhysicsEngine
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
    /** The QR scanner of the host's join code (its SCAN QR button); the scanned address is joined. */
    @JvmField val scanLauncher = registerForActivityResult(ScanContract(), ControllerScanCallback(this))

    /**
     * Sends a command of the player's to the match, as the server's "command" message carries it;
     * one that names its own type (the camo sent on a TV's request) goes as that message, and the
     * roster sync (RosterSyncAction) as the "action" message, which the server takes as the fleet
     * of the seat this controller joined.
     */
    fun sendCommand(command: Map<String, Any?>) {
        val type = command["type"] as? String
        lifecycleScope.launch {
            when {
                type != null -> socketClient.sendAction(type, command)
                command["action"] == "sync_roster" -> socketClient.sendAction("action", linkedMapOf("data" to command))
                else -> socketClient.sendAction("command", linkedMapOf("command" to command))
            }
        }
    }

    /** The drones this controller brings to the match: every drone of the device's roster. */
    val loadout: List<String> get() = KineticDataEngine.session.drones.map { it.id }

    /** The station colour the controller joins with: its screen's green. */
    @JvmField val accentColor: Long = 0xFF00FF88

    /** Tells the match which drones of the synced roster this controller brings. */
    fun sendLoadoutUpdate(loadout: List<String>) {
        sendCommand(linkedMapOf("action" to "update_loadout", "selectedDroneIds" to loadout))
    }

    /** The player's id in the match. */
    val playerId: String get() = playerIdState.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        alive = true
        scope = lifecycleScope
        val prefs = getSharedPreferences("skirmish_prefs", MODE_PRIVATE)
        playerName = prefs.getString("player_name", "") ?: ""
        setContent { renderHud(this, prefs) }
        if (intent.getBooleanExtra("auto_connect", false)) autoConnect(prefs)
    }

    /** The running join (connectToServer), replaced when the host's server announces another address. */
    private var joinJob: Job? = null
    private var serverReadyReceiver: BroadcastReceiver? = null

    /**
     * The host's own controller (auto_connect: the championship inspector starts the match server
     * on this device, then this screen) joins that server: at the address the server saved, and at
     * the one its SERVER_READY announces.
     */
    private fun autoConnect(prefs: SharedPreferences) {
        prefs.getString("server_url", null)?.let { connect(it, 0, playerName, emptyList<Any?>()) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.getStringExtra("wsUrl")?.let { connect(it, 0, playerName, emptyList<Any?>()) }
            }
        }
        serverReadyReceiver = receiver
        ContextCompat.registerReceiver(this, receiver, IntentFilter("com.zenmefen.game.SERVER_READY"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** Joins the match server at url as name: the auto-connect's addresses and the scanned join code (ControllerScanCallback). */
    fun connect(url: String, attempt: Int, name: String, droneIds: List<*>) {
        val address = URI(url).let { "${it.host}:${it.port}" }
        joinJob?.cancel()
        joinJob = lifecycleScope.launch(Dispatchers.IO) { connectToServer(this, url, name, address) }
    }

    override fun onDestroy() {
        serverReadyReceiver?.let { unregisterReceiver(it) }
        httpClient.close()
        alive = false
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** The live units of a side of the last snapshot (team index 0 the player's, 1 the enemy's), as the skirmish panel lists them. */
    private fun liveUnits(teamIndex: Int): List<PhysicsEngine.UnitSnapshot> =
        physicsState.value?.data?.units.orEmpty().filter { it.teamIndex == teamIndex && !it.destroyed && !UnitTypes.isAuxiliary(it.type) }

    /** A commander command for the match, with the player it is for ("host" in a championship). */
    private fun sendCommanderCommand(command: String, vararg fields: Pair<String, Any?>) {
        val player = if (physicsState.value?.isChampionship == true) "host" else playerId
        sendCommand(linkedMapOf("action" to "commander_command", "command" to command, *fields, "player_id" to player))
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
        /**
         * The controller's screen: its connection line and the skirmish panel over the match's last
         * snapshot. The player's selection is the panel's; a contact or a step of the target strip
         * makes that unit the selection's focus target (STANCE FOCUS), a long press on a harvester
         * holds it (HOLD), on another unit selects every unit of its type, the unit steps move the
         * selection along the player's units and the view tabs set the spectators' camera mode.
         */
        @JvmStatic
        @Composable
        fun renderHud(activity: ControllerActivity, prefs: SharedPreferences) {
            val selection = remember { ActionQueue<Any?>() }
            val targetId = remember { mutableStateOf<String?>(null) }
            val focusTarget = { id: String ->
                targetId.value = id
                activity.sendCommanderCommand("STANCE", "stance" to "FOCUS", "focusTargetId" to id, "unitIds" to selection.toList())
            }
            val onUnitSelect = remember { object : ClickAction { override fun invoke(): Any = kotlin.Unit } }
            val onCameraTab = remember { sender { tab -> activity.lifecycleScope.launch { activity.socketClient.sendAction("camera_mode", mapOf("mode" to tab)) } } }
            val onContact = remember { sender { id -> focusTarget(id as String) } }
            val onHold = remember { sender { id -> activity.sendCommanderCommand("HOLD", "unitId" to id) } }
            val onGroup = remember {
                sender { id ->
                    val units = activity.liveUnits(0)
                    val type = units.firstOrNull { it.id == id }?.type
                    val group = units.filter { it.type == type }.map { it.id }
                    if (selection.containsAll(group)) selection.removeAll(group) else group.forEach { if (it !in selection) selection.add(it) }
                }
            }
            val onUnitStep = remember {
                sender { step ->
                    val units = activity.liveUnits(0)
                    if (units.isNotEmpty()) {
                        // With nothing picked, a step forward lands on the first unit and a step back on the last.
                        val at = units.indexOfFirst { it.id == selection.lastOrNull() }.let { if (it < 0 && (step as Int) < 0) units.size else it }
                        val next = units[Math.floorMod(at + step as Int, units.size)]
                        selection.clear()
                        selection.add(next.id)
                    }
                }
            }
            val onTargetStep = remember {
                sender { step ->
                    val enemies = activity.liveUnits(1)
                    if (enemies.isNotEmpty()) {
                        val at = enemies.indexOfFirst { it.id == targetId.value }.let { if (it < 0 && (step as Int) < 0) enemies.size else it }
                        focusTarget(enemies[Math.floorMod(at + step as Int, enemies.size)].id)
                    }
                }
            }
            val mono = FontFamily.Monospace
            Column(Modifier.fillMaxSize().background(Color(0xFF050905))) {
                val status = if (activity.connectedState.value) "\u25cf ${activity.playerName}" else "\u25cb ${activity.playerName}"
                Text(status, Modifier.padding(8.dp), color = Color(activity.accentColor), fontSize = 11.sp, fontFamily = mono)
                if (!activity.connectedState.value) Text(LocaleManager.translate("g.scan_qr"), Modifier.clickable { activity.scanLauncher.launch(ScanOptions()) }.padding(8.dp), color = Color(0xFF00FF88), fontSize = 11.sp, fontFamily = mono)
                SkirmishHud.SkirmishPanel(
                    activity.physicsState.value, selection, onUnitSelect, onCameraTab, onContact, onHold, onGroup,
                    onUnitStep, onTargetStep, targetId.value, if (targetId.value == null) 0 else 2, currentComposer, 0
                )
            }
        }

        private fun sender(block: (Any?) -> Unit): CommandSender = object : CommandSender {
            override fun invoke(p1: Any?): Any? {
                block(p1)
                return kotlin.Unit
            }
        }

        @JvmStatic
        fun dispatchServerMessage(activity: ControllerActivity, message: Any?) {
            when (message) {
                is PhysicsStateBroadcast -> activity.physicsState.value = message
                is MapBroadcast -> activity.mapState.value = message
                is Map<*, *> -> when (message["type"]) {
                    "joined" -> (message["player_id"] as? String)?.let { activity.playerIdState.value = it; activity.connectionHandle?.playerId = it }
                    "lobby_status", "public_player_statuses" -> {
                        val statuses = (message["players"] ?: message["data"]) as? List<*>
                        if (statuses != null) activity.playersState.value = statuses
                    }
                    // The server's handshake: the challenge is answered with this device's
                    // signature, and "connected" gives the session's credentials, with which the
                    // controller joins the lobby as its player (under its name, until the server's
                    // "joined" names the seat), then syncs its roster as its fleet (RosterSyncAction).
                    "HANDSHAKE_CHALLENGE" -> activity.lifecycleScope.launch {
                        val challenge = message["challenge"] as? String ?: ""
                        val signature = EnvelopeSigner.sign(challenge, EnvelopeSigner.keyPair().private)
                        activity.httpClient.send("HANDSHAKE_RESPONSE", mapOf("publicId" to EnvelopeSigner.publicId(), "signature" to signature))
                    }
                    "connected" -> {
                        activity.httpClient.token = message["token"] as? String
                        activity.httpClient.sessionToken = message["sessionToken"] as? String
                        activity.playerIdState.value = activity.playerName
                        activity.lifecycleScope.launch {
                            RosterSyncAction(activity, 0)()
                            RosterSyncAction(activity, 1)()
                        }
                    }
                    // A TV asks for a camo it lacks: the controller that holds its image sends it.
                    "request_camo" -> (message["camo_id"] as? String)?.let { id ->
                        activity.lifecycleScope.launch(Dispatchers.IO, block = BackgroundJob(activity, id, null, 3) as suspend CoroutineScope.() -> Unit)
                    }
                    "camo_payload", "camo_sync" -> activity.lifecycleScope.launch(
                        Dispatchers.IO, block = CamoCacheJob(message, activity, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
    }
}
