/*
 * Runs a local skirmish match server as an Android foreground service, with a persistent
 * notification whose action stops the service. onCreate starts background subsystems. Each
 * onStartCommand either launches server startup or rebroadcasts the running server's websocket and
 * TV URLs. processBattleConfig reads a JSON battle config, wipes the server's shared MatchState,
 * rebuilds players and fleets for the requested mode, and queues a start or reset task on a
 * single-threaded battle scope. The companion flags are process-wide statics set from these
 * lifecycle methods, and onDestroy tears down receivers, radio links, coroutine scopes and sockets
 * in sequence.
 */
package com.zenmefen.game.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.edit
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.KineticDataEngine.Alloy
import com.zenmefen.game.KineticDataEngine.Drone
import com.zenmefen.game.R
import com.zenmefen.game.mechanics.PartRegistry
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.support.AppInitializer
import com.zenmefen.game.support.AwareSessionHolder
import com.zenmefen.game.support.BattleResetTask
import com.zenmefen.game.support.BattleStartAction
import com.zenmefen.game.support.CoroutineLauncher
import com.zenmefen.game.support.CoroutineScopes
import com.zenmefen.game.support.DebugLog
import com.zenmefen.game.support.DefaultDispatcher
import com.zenmefen.game.support.ConnectivityMonitor
import com.zenmefen.game.support.ErrorHandler
import com.zenmefen.game.support.ErrorHandlerKey
import com.zenmefen.game.support.ErrorLog
import com.zenmefen.game.support.ExecutorDispatcher
import com.zenmefen.game.support.ForegroundCompat
import com.zenmefen.game.support.CastPageRenderer
import com.zenmefen.game.support.JsonCodec
import com.zenmefen.game.support.SupervisorJobs
import com.zenmefen.game.support.LocaleManager
import com.zenmefen.game.support.NearbyLinkManager
import com.zenmefen.game.support.NotificationBuilder
import com.zenmefen.game.support.PortCache
import com.zenmefen.game.support.PowerStateReceiver
import com.zenmefen.game.support.ProximityBattleSaver
import com.zenmefen.game.support.RulesetRegistry
import com.zenmefen.game.support.ServerStartupCoroutine
import com.zenmefen.game.support.MatchState
import com.zenmefen.game.support.StartJobCoroutine
import com.zenmefen.game.support.SubsystemProbe
import com.zenmefen.game.support.ThreadFactoryImpl
import com.zenmefen.game.support.UdpServer
import com.zenmefen.game.support.UiDefaults
import com.zenmefen.game.support.UnitGenomeFactory
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.BoundDatagramSocket
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.serialization.json.Json

/**
 * onBind returns null, so clients start and stop this service but never bind to it.
 */
class GameServerService : Service() {

    /**
     * Static state and helpers shared by every instance; JvmField and JvmStatic expose them to
     * Java callers as plain fields and static methods.
     */
    companion object {
        const val CHANNEL_ID = "skirmish_game_server"
        const val NOTIFICATION_ID = 1
        const val ACTION_STOP = "com.zenmefen.game.STOP_SERVER"

        /**
         * Set to true in onCreate and to false in onDestroy.
         */
        @JvmField
        var isRunning = false

        /**
         * processBattleConfig sets this from the config's "mode" value, and onDestroy clears it.
         */
        @JvmField
        var isMultiplayer = false

        /**
         * onDestroy resets this to false along with the other lifecycle flags.
         */
        @JvmField
        var isActive = false

        /** A hosted match staked 1,000 raw materials; the stake waits to be refunded while pending. */
        @JvmField
        var collateralMode = false

        @JvmField
        var collateralPending = false

        /**
         * Makes sure a "host" player exists, sets its units from the session drone roster, then
         * overwrites three of its resource entries with fixed starting amounts. The championship,
         * survival_horde and pvai branches call this, and so does the fallback branch. Because the
         * reset in processBattleConfig clears all players first, this call normally creates the
         * host each time.
         */
        @JvmStatic
        fun loadHostFleet(match: MatchState, config: Map<*, *>) {
            val hostId = "host"
            // If "host" is missing, it joins as COMMANDER on team 0. The !! throws if joinPlayer
            // does not register the player under that same key.
            val hostPlayerTemp = match.players[hostId] ?: run {
                match.joinPlayer(hostId, "COMMANDER", 0)
                match.players[hostId]!!
            }
            val res = hostPlayerTemp.resources

            // If "selectedDroneIds" is absent or is not a list, the host gets the whole roster. An
            // empty list gives the host no units at all.
            val selectedIds = config["selectedDroneIds"] as? List<*>
            if (selectedIds != null) {
                // Elements are compared through toString and null elements are dropped, so a
                // numeric id such as 42 matches a drone whose id is "42".
                val stringIds = selectedIds.mapNotNull { it?.toString() }
                val allDrones = KineticDataEngine.session.drones
                // filter keeps the session roster's order, not the order of the selected ids, and
                // repeated ids do not repeat a drone.
                hostPlayerTemp.units = allDrones.filter { stringIds.contains(it.id) }
            } else {
                // toList gives the host its own list, so later changes to the session roster do
                // not change the host's units.
                hostPlayerTemp.units = KineticDataEngine.session.drones.toList()
            }

            // These amounts replace any earlier values in the host's resource map. Other keys in
            // that map are left as they were.
            res["material"] = 5000.0
            res["gold"] = 1000.0
            res["currency"] = 2000.0
            Log.i("GameServerService", "FLEET SYNC: Loaded ${hostPlayerTemp.units.size} authentic drones for host")
        }

        /**
         * Converts a stored ghost unit into an engine Drone. Mobility and mass are chosen from the
         * lowercased type. The name is the uppercased type followed by the first four id
         * characters. For example, type "Tank" with id "a1b2c3" becomes "TANK-A1B2", with mobility
         * 50 (tank has no mobility entry) and mass 1200/1000 = 1.2.
         */
        @JvmStatic
        fun GhostUnit.toDrone(): Drone {
            val mobility = when (this.type.lowercase()) {
                "harvester" -> 0
                "air" -> 80
                "missile" -> 0
                "interceptor" -> 80
                else -> 50
            }
            val mass = when (this.type.lowercase()) {
                "tank" -> 1200f
                "goliath" -> 1800f
                "missile" -> 1600f
                else -> 500f
            }

            return Drone(
                this.id,
                "${this.type.uppercase()}-${this.id.take(4).uppercase()}",
                cubeLevel = this.level,
                dnaSequence = this.dna,
                ledger = this.ledger.toMutableList()
            ).also { unit ->
                unit.baseMobility = mobility
                // Dividing by 1000 puts the mass on the same scale as the inline fleet B table in
                // championship mode, where a tank is also 1.2.
                unit.baseMass = mass / 1000f
                // Copy the ghost's grid over the default grid
                val len = minOf(unit.grid.size, this.grid.size)
                // Only the overlapping prefix is copied. Ghost cells past the drone grid's size
                // are dropped, and drone cells past the ghost's length keep their defaults.
                for (i in 0 until len) unit.grid[i] = this.grid[i]

                // A negative camoCell means no camo. The camo id is built from the ghost's id, not
                // from the cell index.
                if (this.camoCell >= 0) {
                    unit.camoId = "atlascamo_${this.id}"
                }

                // A null finish leaves the Drone's own default finish in place.
                this.camoFinish?.let { unit.camoFinish = it }
            }
        }

        // 32 random uppercase hex digits
        @JvmStatic
        fun randomHex32(): String = (1..32).map { "0123456789ABCDEF".random() }.joinToString("")

        /**
         * Applies a pending battle config to the running server's match. It returns early when
         * there is no config, when the server is not up yet, or when a live battle exists and
         * forceReset is false. It also does nothing further when the JSON fails to decode. The
         * stored copy in preferences is removed only after a battle task has been queued. This
         * means a config that arrives before the server exists stays stored, and a later call can
         * pick it up.
         */
        @JvmStatic
        fun processBattleConfig(service: GameServerService, intent: Intent?) {
                // The same "skirmish_prefs" store is reread below for the championship cap
                // settings.
                val prefs = service.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
                // Check both the intent and the stored preferences for the config
                val configJson = intent?.getStringExtra("battle_config") ?: prefs.getString("battle_config", null)

                Log.e("LoadDiag", "processBattleConfig ENTER: fromIntent=${intent?.hasExtra("battle_config")} fromPrefs=${prefs.getString("battle_config", null) != null} resolved=${configJson != null} serverReady=${service.gameServer != null}")

                if (configJson != null) {
                    Log.i("GameServerService", "Found battle config JSON. Length: ${configJson.length}")
                    // This return leaves the stored config untouched because the server has not
                    // finished starting.
                    val server = service.gameServer ?: run {
                        Log.w("GameServerService", "Cannot process config: Server is still null!")
                        return
                    }

                    // Every write from here on mutates the server's shared match object in place.
                    val match = server.gameContext

                    // Sync Developer Settings
                    prefs.getBoolean("dev_god_mode", false)
                    // These settings are copied from preferences before the JSON is parsed, so
                    // they are applied even when the config later fails to decode.
                    match.noGravity = prefs.getBoolean("dev_no_gravity", false)
                    prefs.getBoolean("dev_inf_materials", false)
                    match.hyperSpeed = prefs.getBoolean("dev_hyper_speed", false)
                    match.nukeDeath = prefs.getBoolean("dev_nuke_death", false)
                    match.poolSize = prefs.getString("pool_size", "50")?.toInt() ?: 50
                    match.dnaOverride = prefs.getBoolean("dna_override", false)
                    match.groundTheme = prefs.getString("ground_theme", "VOXEL") ?: "VOXEL"
                    // copy keeps every other match setting and replaces only hardcoreMode.
                    match.matchSettings = match.matchSettings.copy(hardcoreMode = prefs.getBoolean("hardcore_mode", false))

                    // For example, "LARGE" gives 200 and "ORBITAL" gives 500. Any unlisted or
                    // missing value gives 100.
                    match.mapSize = when (prefs.getString("map_size", "MEDIUM") ?: "MEDIUM") {
                        "SMALL" -> 50
                        "LARGE" -> 200
                        "ORBITAL" -> 500
                        else -> 100
                    }
                    // A decode failure is reported and treated as "no map", so nothing below runs
                    // and the stored config stays in preferences.
                    val map: Map<*, *>? = try { service.jsonCodec.decode(Map::class.java, configJson) as Map<*, *>? } catch(e: Exception) {
                        ErrorLog.report("JSON Parse Failed: ", e.message, "GameServerService")
                        null
                    }
                    if (map != null) {
                        Log.i("GameServerService", "Config parsed. Starting battle sequence...")
                        // A missing key or a value of the wrong type falls back to the default.
                        // For example, "battleStarted": "true" sent as a string reads as false.
                        val infantryOnly = map["infantryOnly"] as? Boolean ?: false
                        val shouldStartNow = map["battleStarted"] as? Boolean ?: false
                        val mode = map["mode"] as? String ?: "pvai"
                        // isMultiplayer is updated before the running-battle guard below, so it
                        // changes even when that guard then ignores the config.
                        isMultiplayer = mode == "multiplayer"
                        val forceReset = map["forceReset"] as? Boolean ?: false

                        // PROTECTION: If battle is already running, ignore config unless forceReset is true
                        if (match.battleStarted && match.phase != "LOBBY") {
                            // With forceReset, players are told a new match config was accepted,
                            // and the full reset below goes ahead.
                            if (forceReset) {
                                Log.w("GameServerService", "FORCE RESET: abandoning stale battle (Phase=${match.phase}) for new launch.")
                                match.announcer?.broadcast(mapOf("text" to LocaleManager.translate("g.new_match_config_accepted")), "narrative")
                                // Fall through: battle reset proceeds below
                            } else {
                                Log.w("GameServerService", "BATTLE ALREADY RUNNING (Phase=${match.phase}). IGNORING CONFIG RESET.")
                                // Only the intent extra is dropped on this path. The copy stored
                                // in preferences is left as it was.
                                intent?.removeExtra("battle_config")
                                return
                            }
                        }

                        // FORCED INITIALIZATION: Reset engine per config
                        Log.i("GameServerService", "RESETTING ENGINE FOR NEW BATTLE...")
                        // The reset clears every per-battle collection, counter and flag,
                        // including the player map, so each mode branch below must add players
                        // again. fleetA, fleetB and hordeUnits are not cleared here. Only the
                        // championship and survival_horde branches reassign them.
                        match.battleStarted = false
                        match.activeEffects.clear()
                        match.pendingOrders.clear()
                        match.units.clear()
                        match.projectiles.clear()
                        match.ghostTracker.positions.clear()
                        match.ghostTracker.velocities.clear()
                        match.structures.clear()
                        match.killFeed.clear()
                        match.destroyedIds.clear()
                        match.respawnQueue.clear()
                        match.tickCount = 0; match.waveCount = 0; match.spawnCount = 0
                        match.firstTick = true; match.winnerId = null; match.winningTeam = null; match.endReason = null
                        match.paused = false; match.gameOver = false
                        match.battleStartMillis = 0; match.lastTickMs = 0
                        match.players.clear()
                        match.spatialIndex.cells.clear()
                        match.combat.hitEvents.clear()
                        match.combat.damageLog.clear()
                        match.combat.lastResolveMs = 0
                        match.combat.dirty = true
                        match.pendingUpload = null
                        match.infantryOnly = infantryOnly
                        // These flags and the branches below compare the raw map["mode"], not the
                        // defaulted mode value. A config with no "mode" key therefore sets every
                        // flag to false and reaches the final fallback branch, not the pvai
                        // branch.
                        match.championship = map["mode"] == "championship"
                        match.survivalHorde = map["mode"] == "survival_horde"
                        match.sandboxMode = map["mode"] == "benchmark"
                        // Friendly fire only in regular battles, always OFF for Champ/Horde/Benchmark
                        match.combat.friendlyFire = if (match.championship || match.survivalHorde || match.sandboxMode) false
                                    else prefs.getBoolean("ff_enabled", false)
                        // Reset benchmark debug params
                        SubsystemProbe.verboseLogging = false
                        SubsystemProbe.traceLogging = false
                        match.balanceFactor = 1.0 - MatchState.BALANCE_OFFSET
                        match.generateMap(System.currentTimeMillis())
                        // The guard near the top treats a match with battleStarted set and any
                        // phase other than LOBBY as a live battle.
                        match.phase = "SETUP"

                        // Benchmark mode uses a team count from botCount, defaulting to 6 and
                        // clamped to 2..6 (10 gives 6, 1 gives 2). startUnitCap defaults to 10 and
                        // is clamped to 2..120.
                        if (map["mode"] == "benchmark") {
                            // === BENCHMARK MODE: N AI teams of 8 units each, escalating unit cap ===
                            val teamCount = ((map["botCount"] as? Number)?.toInt() ?: 6).coerceIn(2, 6)
                            match.startUnitCap = ((map["startUnitCap"] as? Number)?.toInt() ?: 10).coerceIn(2, 120)
                            // Part ids come from the registry's keys, and each filled grid cell
                            // picks one of them at random.
                            val parts = PartRegistry.ALL_PARTS.keys.toList()
                            val alloys = Alloy.entries
                            // Discipline -> (mass factor, mobility)
                            val disciplines = listOf(
                                "INF" to (1.0f to 50), "CEP" to (0.7f to 85), "TNK" to (1.3f to 25),
                                "GOL" to (2.0f to 15), "SCT" to (0.6f to 95), "ART" to (1.6f to 20),
                                "AAA" to (1.1f to 40), "RAI" to (0.9f to 65)
                            )
                            // Builds cycling per team
                            val benchBuilds = listOf("crazy", "hard", "smart", "crazy", "hard", "smart")

                            // Each team gets a bot id made from the first four characters of a
                            // random UUID. Builds cycle by index, so team index 3 gets "crazy"
                            // again.
                            for (i in 0 until teamCount) {
                                val botId = "bot_" + UUID.randomUUID().toString().take(4)
                                val build = benchBuilds[i % benchBuilds.size]

                                // Each team has eight drones, and each drone has a one-in-five
                                // chance of being a hero.
                                val teamDrones = (0 until 8).map { idx ->
                                    val isHero = Random.nextInt(5) == 0
                                    val (disc, stats) = disciplines.random()
                                    // Both values are scaled by a random factor between 0.85 and
                                    // 1.15. A TNK at factor 1.0 gets grade 1.3. An SCT at factor
                                    // 0.85 gets 95 × 0.85 = 80.75, which truncates to 80.
                                    val grade = (Random.nextFloat() * 0.3f + 0.85f) * stats.first
                                    val rarity = ((Random.nextFloat() * 0.3f + 0.85f) * stats.second.toFloat()).toInt()
                                    // A hero's DNA swaps its first four digits for "AAAA" and
                                    // stays 32 characters long.
                                    val dna = if (isHero) "AAAA" + randomHex32().substring(4) else randomHex32()
                                    // The grid has 36 empty slots. A hero fills slots 0 to 2, each
                                    // with uid 2. Other drones fill 1 to 3 leading slots with a
                                    // uid from 0 to 2, in the form "partId:uid".
                                    val grid = MutableList(36) { "" }
                                    val len = if (isHero) 3 else Random.nextInt(1, 4)
                                    for (slot in 0 until len) {
                                        val uid = if (isHero) 2 else Random.nextInt(0, 3)
                                        grid[slot] = "${parts.random()}:$uid"
                                    }
                                    val dName = "BENCH-T${i+1}-$disc-${idx+1}"
                                    // The generated name serves as both id and display name.
                                    // Heroes always use COBALT_BLUE, and the fifth argument is a
                                    // random value from 0.35 up to 0.75.
                                    Drone(
                                        dName, dName,
                                        if (isHero) Alloy.COBALT_BLUE else alloys.random(),
                                        grade, Random.nextFloat() * 0.4f + 0.35f, rarity,
                                        grid,
                                        dnaSequence = dna, genomeHash = UnitGenomeFactory.create(dName, grade, 0.5f, rarity, dna, 0f)
                                    )
                                }
                                // The bot joins on team i, and its units are then replaced. The
                                // safe call skips the assignment if addLobbyPlayer did not
                                // register the id.
                                match.addLobbyPlayer(botId, i, "AI_${i+1}", build)
                                match.players[botId]?.units = teamDrones
                                Log.i("Benchmark", "TEAM ${i+1} [$build] ${teamDrones.joinToString { it.name }}")
                            }
                            // Enable full debug parameters for benchmark
                            DebugLog.enabled = true
                            // The probe flags are reset to false near the top of every reset, so
                            // only this branch turns them back on.
                            SubsystemProbe.verboseLogging = true
                            SubsystemProbe.traceLogging = true
                            Log.i("Benchmark", "BENCHMARK BATTLE: $teamCount AI @ ${match.startUnitCap} units each (escalating). Debug logging ON.")
                        } else if (map["mode"] == "pvai") {
                            // One medium bot is added per entry in "redTeam", on teams 1 and up;
                            // entry contents are ignored. The host stays on team 0. With no
                            // "redTeam" list, no bots are added.
                            loadHostFleet(match, map)
                            (map["redTeam"] as? List<*>)?.forEachIndexed { idx, _ ->
                                val botId = "bot_${UUID.randomUUID().toString().take(4)}"
                                match.addLobbyPlayer(botId, idx + 1, "BOT_${idx + 1}", "medium")
                            }
                        } else if (map["mode"] == "multiplayer") {
                            // Multiplayer lobby: no bots are added; store the requested ruleset.
                            val requestedRuleset = match.rulesetName.ifBlank { "FFA_SKIRMISH" }.also { match.rulesetName = it }
                            match.ruleset = RulesetRegistry.rulesets[requestedRuleset]
                                ?: RulesetRegistry.rulesets["FFA_SKIRMISH"]!!
                            Log.i("GameServerService", "MULTIPLAYER LOBBY: No bots added. Waiting for human Commanders. Ruleset=$requestedRuleset")
                        } else if (map["mode"] == "championship") {
                            loadHostFleet(match, map)

                            val ghostJson = map["enemyFleet"] as? String
                            val ghostFleet = ghostJson?.let {
                                // Any Throwable during decoding yields null, which later makes the
                                // opponent cartridge invalid and leaves fleet B empty.
                                try { service.jsonCodec.decode(GhostFleet::class.java, it) as GhostFleet } catch(e: Throwable) { null }
                            }

                            val selectedIds = map["selectedDroneIds"] as? List<*>
                            // Here ids are kept only if they are strings, unlike in loadHostFleet,
                            // so numeric ids are dropped in this branch.
                            val stringIds = selectedIds?.mapNotNull { it as? String } ?: emptyList()
                            val allDrones = KineticDataEngine.session.drones
                            match.uncappedChamp = service.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getBoolean("debug_uncapped_champ", false)
                            // The stored cap defaults to 30 and is clamped to 1..30, so a stored 0
                            // becomes 1.
                            match.maxWaveDeploys = service.getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE).getInt("ticker_spawn_cap", 30).coerceIn(1, 30)
                            // Fleet cap of 256, lifted in uncapped debug mode
                            val champCapA = if (match.uncappedChamp) Int.MAX_VALUE else 256
                            if (match.uncappedChamp)
                                Log.w("GameServerService", "\uD83E\uDDEA UNCAPPED CHAMP FLEETS active (benchmark)")

                            // Try playerFleet GhostUnit JSON first, then UI-selected authentic IDs
                            val playerFleetJson = map["playerFleet"] as? String
                            // A decodable "playerFleet" takes priority over every other source of
                            // fleet A. If decoding fails, it is reported and the next source is
                            // used.
                            val customDrones: List<Drone>? = playerFleetJson?.let { json ->
                                try {
                                    val ghosts = service.jsonCodec.decode(Array<GhostUnit>::class.java, json) as Array<GhostUnit>
                                    ghosts.map { g -> g.toDrone() }
                                } catch (e: Exception) {
                                    ErrorLog.report("Failed to decode playerFleetJson: ", e.message, "GameServerService")
                                    null
                                }
                            }

                            // Sources are tried in order: the custom ghost fleet, then selected
                            // authentic ids, then the host units loadHostFleet just set, then the
                            // whole session roster.
                            val fleetToUse = customDrones ?: run {
                                if (stringIds.isNotEmpty()) {
                                    allDrones.filter { it.id in stringIds }
                                } else {
                                    val host = match.players["host"]
                                    if (host != null && !host.units.isNullOrEmpty()) {
                                        match.players["host"]!!.units
                                    } else {
                                        allDrones.toList()
                                    }
                                }
                            }

                            // With the default cap, a 300-drone fleet keeps its first 256 drones.
                            match.fleetA = fleetToUse.take(champCapA)

                            // A custom fleet also replaces the host's units, so the host player
                            // and fleet A hold the same drones.
                            if (customDrones != null) {
                                match.players["host"]?.units = ArrayList(customDrones)
                            }

                            // An empty fleet A is only logged, and setup continues anyway.
                            if (match.fleetA.isEmpty()) {
                                Log.e("GameServerService", "CHAMPIONSHIP CONFIG: host FLEET A is EMPTY (no customDrones, no session drones) — match will idle to timeout. Check roster / save load before launching champ.")
                            }

                            // The opponent cartridge is accepted only if it decoded, has units,
                            // and has a non-empty playerId. That playerId must differ from this
                            // device's full hardware id and from its last eight characters. For
                            // example, if the local id ends in "1234ABCD", a playerId of
                            // "1234ABCD" is rejected.
                            val currentLocalId = KineticDataEngine.getHardwareId(service)
                            // The opponent cartridge must carry a PPA from another device
                            val isPpaValid = ghostFleet != null &&
                                            !ghostFleet.units.isEmpty() &&
                                            !ghostFleet.playerId.isNullOrEmpty() &&
                                            ghostFleet.playerId != currentLocalId &&
                                            ghostFleet.playerId != currentLocalId.takeLast(8)

                            if (isPpaValid) {
                                // Fleet B uses its own tables keyed by the exact, case-sensitive
                                // type. "tank" gets mobility 40 and mass 1.2, while "Tank" gets
                                // the defaults of 50 and 1.0. Names are the id's last four
                                // characters, and the whole ghost grid is copied.
                                match.fleetB = ghostFleet!!.units.take(champCapA).map { g ->
                                    val mobility = when (g.type) { "harvester" -> 0; "silo" -> 0; "tank" -> 40; "goliath" -> 30; "missile" -> 0; "interceptor" -> 75; else -> 50 }
                                    val mass = when (g.type) { "silo" -> 2.0f; "tank" -> 1.2f; "goliath" -> 1.8f; "missile" -> 2.0f; "interceptor" -> 0.8f; else -> 1.0f }
                                    Drone(
                                        g.id, g.id.takeLast(4),
                                        baseMass = mass, baseMobility = mobility, grid = g.grid.toMutableList(), cubeLevel = g.level,
                                        dnaSequence = g.dna, originalCreator = g.originalCreator, forgeDate = g.forgeDate, ledger = g.ledger.toMutableList()
                                    )
                                }
                            } else {
                                Log.w("GameServerService", "UNLOADABLE OPPONENT CARTRIDGE: Cartridge is null, corrupted, missing PPA, or same device PPA. Field B set to empty.")
                                // Any failed check leaves the championship with an empty opposing
                                // fleet.
                                match.fleetB = emptyList()
                            }
                            Log.e("ChampDiag", "CONFIG: mode=championship fleetA=${match.fleetA.size} fleetB=${match.fleetB.size} (enemy=${ghostFleet?.playerName ?: "NONE"}/${ghostFleet?.units?.size ?: 0})")
                        } else if (map["mode"] == "survival_horde") {
                            // Without an "enemyFleet" string, hordeUnits and hordeWave keep
                            // whatever they held before, because the reset does not touch them.
                            loadHostFleet(match, map)
                            val ghostJson = map["enemyFleet"] as? String
                            ghostJson?.let {
                                // A roster that does not decode loads as an empty one, so
                                // every wave is generated.
                                val ghostRecord = try { service.jsonCodec.decode(GhostFleet::class.java, it) as GhostFleet } catch(e: Exception) { null }
                                // The roster is replaced, not appended to, and the wave counter
                                // restarts at 1 whenever an "enemyFleet" string is present.
                                match.hordeUnits.clear()
                                match.hordeUnits.addAll(ghostRecord?.units.orEmpty())
                                match.hordeWave = 1
                            }
                        } else {
                            // This fallback also catches configs that have no "mode" key.
                            loadHostFleet(match, map) // Fallback
                        }

                        Log.e("LoadDiag", "processBattleConfig: mode=$mode shouldStartNow=$shouldStartNow battleStartedBefore=${match.battleStarted} phase=${match.phase} fleetA=${match.fleetA.size} fleetB=${match.fleetB.size} players=${match.players.keys}")
                        // Both the start action and the reset task run on battleScope, whose
                        // single-thread dispatcher runs them one at a time alongside other battle
                        // work.
                        if (shouldStartNow) {
                            CoroutineLauncher.launch(service.battleScope, null, null, BattleStartAction(map, match, infantryOnly, null), 3)
                        } else {
                            // Only championship and survival_horde count as combat modes for the
                            // reset task.
                            val isCombatMode = map["mode"] == "championship" || map["mode"] == "survival_horde"
                            CoroutineLauncher.launch(service.battleScope, null, null, BattleResetTask(match, service, isCombatMode, null), 3)
                        }

                        // CLEAR CONFIG to prevent loop
                        prefs.edit { remove("battle_config") }

                        if (shouldStartNow) {
                            // The pending-launch markers are cleared only when this config starts
                            // the battle immediately.
                            service.launchPending = false
                            service.launchTimeMs = 0
                        }

                        // Broadcast the server URLs to the app
                        service.gameServer?.let { gs ->
                            val wsUrl = "ws://${gs.getPublicHost()}:${gs.port}/game?pin=${gs.pin}"
                            val tvUrl = "http://${gs.getPublicHost()}:${gs.port}/tv"

                            val intent = Intent("com.zenmefen.game.SERVER_READY")
                            intent.putExtra("wsUrl", wsUrl)
                            intent.putExtra("tvUrl", tvUrl)
                            intent.setPackage(service.packageName)
                            service.sendBroadcast(intent)
                        }
                        // Capture engine logs on startup
                        service.gameServer?.let { gs ->
                            try {
                                Runtime.getRuntime().exec("logcat -c") // Clear previous logs
                            } catch (e: Exception) {}
                            val ctx = gs.androidContext
                            try {
                                // If external storage is unavailable, this returns from
                                // processBattleConfig entirely. It is the last step, so nothing
                                // else is skipped.
                                val logDir = ctx.getExternalFilesDir("logs") ?: return
                                if (!logDir.exists()) logDir.mkdirs()
                                // The US locale keeps the yyyyMMdd_HHmmss digits in ASCII whatever
                                // the device language.
                                val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                                val logFile = File(logDir, "logcat_$timestamp.txt")

                                // "-d" dumps the current buffer and exits. Both streams are closed
                                // by use, and any failure is swallowed.
                                val process = Runtime.getRuntime().exec("logcat -d -v threadtime")
                                process.inputStream.use { input ->
                                    FileOutputStream(logFile).use { output ->
                                        input.copyTo(output)
                                    }
                                }
                            } catch (e: Exception) {}
                }
            }
        }
        }
    }

    /**
     * Started in onCreate and stopped in onDestroy.
     */
    var connectivityMonitor: ConnectivityMonitor? = null
    var startedAt = 0L
    @JvmField
    var gameServer: CastPageRenderer? = null
    @JvmField
    var udpServer: UdpServer? = null
    /**
     * Zeroed together with launchPending by processBattleConfig, but only when the config starts
     * the battle immediately.
     */
    var launchTimeMs: Long = 0L // When a launch was last requested
    var launchPending = false // Whether a launch is waiting
    var lastActivityMs = 0L
    var lastMemLog = 0L // When the tick loop last logged the server's vitals
    /**
     * Destroyed in onDestroy if one was set.
     */
    var serverProcess: Process? = null
    @JvmField
    var awareHolder: AwareSessionHolder? = null

    // Dedicated single-thread dispatcher for the battle scope
    val dispatcher = ExecutorDispatcher(Executors.newSingleThreadExecutor(ThreadFactoryImpl(0)))
    /**
     * Runs the startup job and the proximity battle saver that onCreate launches.
     */
    val mainScope = CoroutineScopes.create(UiDefaults.STYLE + SupervisorJobs.create())
    @JvmField
    val initScope = CoroutineScopes.create(DefaultDispatcher.instance + SupervisorJobs.create())
    /**
     * Battle start and reset tasks share the single dispatcher thread, so they run one at a time
     * in the order submitted. The supervisor job keeps one failed task from cancelling the others.
     */
    @JvmField
    val battleScope = CoroutineScopes.create(
        SupervisorJobs.create() + dispatcher + ErrorHandler(ErrorHandlerKey.instance, 1)
    )
    @JvmField
    val fleetScope = CoroutineScopes.create(
        DefaultDispatcher.instance + SupervisorJobs.create() + ErrorHandler(ErrorHandlerKey.instance, 2)
    )

    @JvmField
    val initialized = AtomicBoolean(false)
    @JvmField
    val jsonCodec = JsonCodec()

    /**
     * Built on first access. onDestroy reads it, so it is constructed during teardown if nothing
     * used it earlier.
     */
    val advertising by lazy { NearbyLinkManager(this) }

    @JvmField
    val json = Json { ignoreUnknownKeys = true }

    /**
     * Registered in onCreate for power and battery broadcasts, and unregistered in onDestroy.
     */
    val powerReceiver = PowerStateReceiver()

    /**
     * The foreground notification is posted before any background work starts. Android requires a
     * service started in the foreground to call startForeground promptly or it is stopped.
     */
    override fun onCreate() {
        super.onCreate()
        isRunning = true
        val channel = NotificationChannel(CHANNEL_ID, "Game Server", NotificationManager.IMPORTANCE_LOW)
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)

        val stopIntent = Intent(this, GameServerService::class.java).apply { action = ACTION_STOP }
        // FLAG_IMMUTABLE is required for pending intents on newer Android versions. Tapping the
        // action delivers ACTION_STOP to onStartCommand.
        val stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationBuilder(this, CHANNEL_ID)
        builder.contentTitle = NotificationBuilder.limitLength("Skirmish Game Server")
        builder.contentText = NotificationBuilder.limitLength("Game server is running")
        builder.notification.icon = R.drawable.ic_notification
        builder.priority = -1
        builder.addAction(R.drawable.btn_back_terminal, stopPendingIntent, "STOP SERVER")
        val notification = builder.build()

        // Android 14 requires a foreground service type when promoting a service. The plain
        // two-argument startForeground call used on older versions does not pass one.
        if (Build.VERSION.SDK_INT >= 34) {
            ForegroundCompat.start(this, notification)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        // INITIALIZE EVERYTHING AT START (Non-blocking)
        CoroutineLauncher.launch(mainScope, DefaultDispatcher.instance, null, StartJobCoroutine(this, null, 8), 2)

        // The monitor is started before being stored in the field that onDestroy later stops.
        val monitor = ConnectivityMonitor().apply { start(this@GameServerService) }
        AppInitializer.init(this@GameServerService)
        connectivityMonitor = monitor
        val pFilter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_CHANGED)
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state right away.
        registerReceiver(powerReceiver, pFilter)

        CoroutineLauncher.launch(mainScope, null, null, ProximityBattleSaver(this, null), 3)
    }

    /**
     * Tears down in sequence: notification, flags, receiver, connectivity, radio links, the aware
     * sessions and process, then the coroutine scopes, then the dispatcher they ran on, and
     * finally the server engine and UDP socket.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopForeground(STOP_FOREGROUND_REMOVE)
        isRunning = false
        isMultiplayer = false
        isActive = false
        // unregisterReceiver throws if the receiver is not registered. The exception is swallowed
        // so teardown continues.
        try { unregisterReceiver(powerReceiver) } catch(e: Exception) {}
        connectivityMonitor?.stop()
        val link = advertising.connectionsClient
        link.registry.release(link, "advertising")
        link.shutdown()
        try {
            // Any error while closing the sessions is swallowed, so the rest of teardown still
            // runs.
            awareHolder?.let { holder ->
                holder.discoverySession?.close()
                holder.discoverySession = null
                holder.awareSession?.close()
                holder.awareSession = null
            }
        } catch (e: Exception) {}
        awareHolder = null
        serverProcess?.destroy()
        CoroutineScopes.cancel(mainScope, null)
        CoroutineScopes.cancel(initScope, null)
        CoroutineScopes.cancel(battleScope, null)
        CoroutineScopes.cancel(fleetScope, null)
        // The dispatcher's thread is closed only after battleScope has been cancelled.
        dispatcher.close()
        gameServer?.let { gs ->
            CoroutineScopes.cancel(gs.scope, null)
            gs.engine?.stop(1000, 2000)
        }
        udpServer?.let { udp ->
            val socket = udp.socket as BoundDatagramSocket?
            if (socket != null) {
                socket.close()
                (udp.selector as SelectorManager).close()
                println("\uD83D\uDD34 UDP Server stopped.")
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Every call except a stop re-posts the foreground notification and returns START_STICKY.
     * After a restart the system may pass a null intent, and processBattleConfig then falls back
     * to the config stored in preferences.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("GameServerService", "onStartCommand() received.")

        // Abort if the service was called specifically to stop
        if (intent?.action == ACTION_STOP) {
            // The stop path returns START_NOT_STICKY so the system does not restart the service
            // after stopSelf.
            stopSelf()
            return START_NOT_STICKY
        }

        val stopIntent = Intent(this, GameServerService::class.java).apply { action = ACTION_STOP }
        val stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationBuilder(this, CHANNEL_ID)
        builder.contentTitle = NotificationBuilder.limitLength("Skirmish Game Server")
        builder.contentText = NotificationBuilder.limitLength("Game server is running")
        builder.notification.icon = R.drawable.ic_notification
        builder.priority = -1
        builder.addAction(R.drawable.btn_back_terminal, stopPendingIntent, "STOP SERVER")
        val notification = builder.build()

        if (Build.VERSION.SDK_INT >= 34) {
            ForegroundCompat.start(this, notification)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        val server = gameServer
        // The first start launches server startup with the intent and returns without
        // broadcasting. URLs can only be built once gameServer is set.
        if (server == null) {
            Log.i("GameServerService", "Initializing server...")
            CoroutineLauncher.launch(initScope, null, null, ServerStartupCoroutine(this, intent, null, 0), 3)
            return START_STICKY
        }

        // Pick the server port once
        if (PortCache.port == null) {
            // The port is chosen from 3000 to 6000 inclusive, only while the cache is empty. The
            // URLs below are built from the server's own port field.
            PortCache.port = (3000..6000).random()
        }
        val actualPort = server.port

        val wsUrl = "ws://${server.getPublicHost()}:${actualPort}/game?pin=${server.pin}"
        val tvUrl = "http://${server.getPublicHost()}:${actualPort}/tv"

        val broadcastIntent = Intent("com.zenmefen.game.SERVER_READY").apply {
            putExtra("wsUrl", wsUrl)
            putExtra("tvUrl", tvUrl)
            setPackage(packageName)
        }
        sendBroadcast(broadcastIntent)

        // Once the server exists, startup runs again with this intent and a different final
        // argument than the first-start call.
        CoroutineLauncher.launch(initScope, null, null, ServerStartupCoroutine(this, intent, null, 1), 3)

        return START_STICKY
    }
}
