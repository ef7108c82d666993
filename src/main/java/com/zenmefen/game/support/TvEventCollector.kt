/*
 * Applies events collected from a coroutine Flow to a NativeTvActivity. emit hands each value to
 * handleEvent, which dispatches on the event's runtime type. Each branch updates text views and
 * overlays, writes the activity's observable state, sends signed or packaged messages through the
 * activity's viewModel, or pushes camera, fog, focus and snapshot changes into the renderer.
 * Renderer access goes through rendererOf, so events that arrive before the surface exists still
 * update the UI and activity state but skip rendering work. Battle starts run on the IO
 * dispatcher, and a time-dilation effect restores the previous pip mode later on the UI thread.
 */
package com.zenmefen.game.support

import android.view.View
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.domain.getProceduralType
import java.util.Locale
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own: every read and write goes to the activity, its viewModel or its
 * renderer.
 */
class TvEventCollector(val activity: NativeTvActivity) : FlowCollector<CamoSource> {
    /**
     * Flow collection is sequential, so the upstream flow waits until handleEvent has applied this
     * event before it emits the next one.
     */
    override suspend fun emit(value: CamoSource) {
        handleEvent(value)
    }

    // The renderer is lateinit and stays unset until the surface has been created.
    private fun rendererOf(activity: NativeTvActivity) =
        try {
            // Reading an unset lateinit property throws, and this turns that into null so each
            // caller can skip renderer work with a safe call.
            activity.renderer
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    /**
     * Several branches set view properties directly, and Android permits that only on the thread
     * that created the views, so this must run on that thread.
     */
    suspend fun handleEvent(event: CamoSource) {
        when (event) {
            is ArenaOnlineEvent -> {
                activity.statusText.text = Localization.string("g.arena_live")
                // Only the online event fades the HUD and cockpit overlays to full alpha over one
                // second. The offline event changes the text alone and leaves the overlays as they
                // are.
                activity.hudOverlay.animate().alpha(1.0f).setDuration(1000L)
                activity.cockpitOverlay.animate().alpha(1.0f).setDuration(1000L)
            }
            is ArenaOfflineEvent -> {
                activity.statusText.text = Localization.string("g.arena_offline_retrying")
            }
            is HandshakeChallenge -> {
                // The reply carries only publicId and a signature over the challenge made with the
                // private key. The private key itself is not put into the message.
                val privateKey = EnvelopeSigner.keyPair().private
                val signature = EnvelopeSigner.sign(event.challenge, privateKey)
                val publicId = EnvelopeSigner.publicId()

                activity.viewModel.sendMessage("HANDSHAKE_RESPONSE", mapOf(
                    "publicId" to publicId,
                    "signature" to signature
                ))
            }
            is RosterReceivedEvent -> {
                // Forge one armature per distinct DNA across both fleets.
                val fleet = (event.fleetB as List<KineticDataEngine.Drone> + event.fleetA as List<KineticDataEngine.Drone>).distinctBy { it.dnaSequence }
                // fleetB is listed first, so when both fleets share a DNA sequence the fleetB
                // entry is kept. Without a renderer nothing is forged here.
                android.util.Log.e(
                    "ChampDiag",
                    "MATCH_ROSTER recv: A=${event.fleetA.size} B=${event.fleetB.size} → prebaking ${fleet.size} unique DNA (full pool)"
                )
                // The progress counter is 1-based, so three distinct DNA sequences log 1/3, 2/3
                // and 3/3. rendererOf is checked on every iteration, so without a renderer each
                // drone is still logged but nothing is baked.
                fleet.forEachIndexed { i, d ->
                    android.util.Log.i("NativeTv", "FORGING ARMATURE: ${d.name} (${i + 1}/${fleet.size})")
                    rendererOf(activity)?.modelPrebakeSystem?.bakeDispatch(d.getProceduralType(), d.dnaSequence, 0, 1, emptyList())
                }
            }
            is TimeScaleEvent -> {
                // Both activity fields are written before the renderer check, so the latest
                // broadcast is kept even while the renderer is missing, suspended or still
                // loading.
                activity.mapState.value = event.broadcast
                activity.lastMapBroadcast = event.broadcast

                // Skip the renderer while it is suspended or not yet loaded.
                rendererOf(activity)?.let { view ->
                    if (!view.isSuspended && view.isLoaded) {
                        view.setBroadcast(event.broadcast, true)
                    }
                }
            }
            is BattleStartEvent -> {
                // The launch returns at once, so handleEvent finishes and the next event can be
                // handled while handleBattleStart is still running on an IO thread.
                activity.uiScope.launch(Dispatchers.IO) {
                    activity.handleBattleStart(event)
                }
            }
            is RendererTiltEvent -> {
                val tilt = event.tilt
                rendererOf(activity)?.entityIndex = tilt
            }
            is CameraModeEvent -> {
                val mode = event.mode
                // This return leaves handleEvent entirely, so without a renderer the narrative
                // text is not updated either.
                val v = rendererOf(activity) ?: return
                v.setMode(mode)
                // Modes 1, 2 and 10 to 14 have their own labels, and every other value, including
                // 0, shows TACTICAL. For example, mode 12 yields the localized prefix followed by
                // FIRST-PERSON.
                activity.narrativeText.text = Localization.string("g.camera") + when (mode) {
                    1 -> "BATTLE"
                    2 -> "CINEMA"
                    10 -> "ORBIT"
                    11 -> "COMBAT"
                    12 -> "FIRST-PERSON"
                    13 -> "UAV"
                    14 -> "CHASE"
                    else -> "TACTICAL"
                }
            }
            is CameraFocusEvent -> {
                val zone = event.zone

                // Zone → world-space center
                val center = BattleEffectRules.zoneCenter(zone, 250.0)
                // The center is converted to Float so it can be compared directly with the units'
                // float coordinates below.
                val targetX = (center.first as Double).toFloat()
                val targetZ = (center.second as Double).toFloat()

                // The nearest unit is chosen by squared distance, which gives the same order as
                // true distance without a sqrt. A unit 3 along x and 4 along z scores 25, so it
                // beats a unit 6 along x, which scores 36. On a tie, minByOrNull keeps the first
                // unit it met.
                rendererOf(activity)?.let { view ->
                    // Focus the unit nearest to the zone center
                    val target = view.units.values
                        .minByOrNull { tg ->
                            val dx = tg.x - targetX
                            val dz = tg.z - targetZ
                            dx * dx + dz * dz
                        }

                    // When the renderer has no units, the focus fields keep their previous values
                    // and the text reports no units.
                    var unitName: String? = null
                    if (target != null) {
                        view.focusId = target.id
                        // The focus point is the zone center, not the chosen unit's own position.
                        // Only the id comes from the unit.
                        view.focusX = targetX.toDouble()
                        view.focusZ = targetZ.toDouble()
                        unitName = target.name
                    }
                    // An index outside portalModes falls back to "SECTOR".
                    val zoneName = (BattleEffectRules.portalModes.getOrNull(zone) as Sector?)?.name ?: "SECTOR"
                    activity.narrativeText.text = if (unitName != null) {
                        "CAMERA → $zoneName ($unitName)"
                    } else {
                        "CAMERA → $zoneName (no units)"
                    }
                }
            }
            is CommanderCommand -> rendererOf(activity)?.let { view ->
                if (view.released) return@let
                // This is Double division, so a surface height of zero gives Infinity or NaN
                // rather than an exception.
                val rW = activity.surfaceView.width.toDouble()
                val rH = activity.surfaceView.height.toDouble()
                val aspectRatio = rW / rH

                // Project the screen point onto the ground plane
                val groundPoint = view.groundScratch // [gx, gy, gz]
                // groundScratch is a reused buffer that is filled in place. Its contents are read
                // only when the projection reports a hit.
                val hasHit = view.screenPointToGround(event.u, event.v, aspectRatio, groundPoint)

                if (hasHit) {
                    val targetGameX = groundPoint[0]
                    val targetGameZ = groundPoint[2]

                    // Look for an enemy unit under the click
                    var targetId: String? = null

                    // The first unit inside the radius in iteration order wins, not the closest
                    // one. Hidden units can never be targeted.
                    for (unit in view.units.values) {
                        if (unit.hidden) continue
                        if (unit.team == view.viewportWidth) continue // Cannot target our own lane

                        val dx = (unit.x - targetGameX).toDouble()
                        val dz = (unit.z - targetGameZ).toDouble()

                        // This is the ground-plane distance. dx 3 and dz 2 give about 3.61, which
                        // is a hit, while dx 3 and dz 3 give about 4.24, which is a miss. Because
                        // the test is strict, a distance of exactly 4 misses.
                        if (sqrt(dz.pow(2.0) + dx.pow(2.0)) < 4.0) { // within 4 meters click radius
                            targetId = unit.id
                            break
                        }
                    }

                    // A move onto an enemy becomes focus fire
                    val finalCmd = if (event.commandType == "MOVE" && targetId != null) "FOCUS_FIRE" else event.commandType

                    // Ground point packed as a hex coordinate
                    val hex = HexMath.pointToHex(targetGameX.toDouble(), targetGameZ.toDouble())

                    // The map is mutable because exactly one of targetId or targetHex is added
                    // below.
                    val cmdPayload = mutableMapOf<String, Any>(
                        "action" to "commander_command",
                        "command" to finalCmd,
                        "unitIds" to event.unitIds
                    )

                    // Only MOVE is turned into FOCUS_FIRE. Any other command type sends targetHex
                    // even when an enemy was found under the click.
                    if (finalCmd == "FOCUS_FIRE" && targetId != null) {
                        cmdPayload["targetId"] = targetId
                    } else {
                        cmdPayload["targetHex"] = hex
                    }

                    // Nothing is sent when the screen point does not hit the ground.
                    activity.viewModel.sendEvent("command", mapOf(
                        "command" to cmdPayload,
                        "player_id" to event.playerId
                    ))
                }
            }
            is CameraDistanceEvent -> rendererOf(activity)?.let { view ->
                if (view.released) return@let
                // The index is clamped into 0 to rowCount-1: with 3 rows, 5 becomes 2 and -1
                // becomes 0. coerceIn throws IllegalArgumentException when rowCount is 0, because
                // that range is empty. setPageIndex runs whether or not an index was given.
                event.viewportIndex?.let { view.viewportWidth = it.coerceIn(0, view.rowCount - 1); view.dirty = true }
                view.setPageIndex(event.pageIndex)
            }
            is UnitLabelEvent -> rendererOf(activity)?.let { view ->
                view.focusNames[event.slot] = event.label
                // A new label for a slot replaces the earlier one for that slot.
                view.partsVisible = event.partsVisible
            }
            is PhysicsStateEvent -> {
                val state = event.state
                // matchState is written before the renderer check, so observers get every state
                // even when no renderer exists.
                activity.matchState.value = state
                rendererOf(activity)?.let { view ->
                    if (view.released) return@let
                    view.pendingTarget = state.nemesisId

                    // Feed the snapshot to the renderer unless another engine is active
                    if (NetworkBallisticsEngine.activeEngine == null) {
                        // While NetworkBallisticsEngine has an active engine, the renderer keeps
                        // its previous snapshot. The pending target is still updated.
                        view.pendingSnapshot.set(state.data)
                    }

                    // Weather fog
                    state.weather?.let { w ->
                        val radius = view.cullRadius

                        // Wind direction → heading angle
                        val windDirs = mapOf(
                            "N" to 0f, "NE" to 0.7853982f,
                            "E" to 1.5707964f, "SE" to 2.3561945f,
                            "S" to 3.1415927f, "SW" to 3.9269907f,
                            "W" to 4.712389f, "NW" to 5.497787f
                        )
                        // The headings step by a quarter of pi clockwise from N. A null or unknown
                        // direction falls back to 0, the same heading as N.
                        view.baseScale2 = windDirs.getOrElse(w.direction) { 0f }

                        view.brightness = w.speed.toFloat()

                        // This is set on every weather update, so any humidity other than
                        // SATURATED clears dirty.
                        view.dirty = w.humidity == "SATURATED"

                        val density = when (w.humidity) {
                            "MEDIUM" -> 0.02f
                            "HIGH" -> 0.05f
                            "SATURATED" -> 0.15f
                            else -> 0.0f
                        }

                        // Minimum density falls with the view radius (radius floored at 40)
                        val dynamicDensity = max(density, 0.8f / radius.coerceAtLeast(40.0f))

                        val fogColor = when (w.humidity) {
                            "SATURATED" -> floatArrayOf(0.05f, 0.05f, 0.2f)
                            "HIGH" -> floatArrayOf(0.4f, 0.4f, 0.4f)
                            else -> floatArrayOf(0.8f, 0.9f, 1.0f)
                        }

                        val fog = com.google.android.filament.View.FogOptions().apply {
                            // With HIGH humidity and a radius of 100, the density is max(0.05,
                            // 0.008) = 0.05. With unlisted humidity and a radius of 20, the radius
                            // is floored to 40, giving 0.02.
                            this.density = dynamicDensity
                            // Fog begins at 60 percent of the cull radius, for example 60 units
                            // when the radius is 100.
                            distance = radius * 0.6f
                            color = fogColor
                            // The floor term is positive for any finite radius, so fog stays
                            // enabled even when humidity maps to 0.
                            enabled = dynamicDensity > 0.0f
                        }

                        // The same options object is applied to the main view and to each grid
                        // view, for example five calls for a 2 by 2 grid. views must hold at least
                        // rowCount rows of columnCount entries.
                        view.view.setFogOptions(fog)
                        for (rRow in 0 until view.rowCount) {
                            for (rCol in 0 until view.columnCount) {
                                view.views[rRow][rCol].setFogOptions(fog)
                            }
                        }
                    }

                    // Update UI Status Text with Match Time
                    val currentTime = System.currentTimeMillis()
                    // Throttle: the HUD refreshes only once statsIntervalMs has passed, and
                    // lastScoreboardAtMs holds the time of the last refresh.
                    if (currentTime - activity.lastScoreboardAtMs > activity.statsIntervalMs) {
                        // The time is stored before the refresh work, so the next refresh waits a
                        // full interval from this point.
                        activity.lastScoreboardAtMs = currentTime
                        // A missing match time shows 00:00. 125 seconds gives 2 minutes and 5
                        // seconds, shown as 02:05. Locale.US keeps the digits ASCII.
                        val matchTime = state.matchTimeSec ?: 0
                        val mins = matchTime / 60
                        val secs = matchTime % 60
                        val timeStr = String.format(Locale.US, "%02d:%02d", mins, secs)

                        if (state.isChampionship) {
                            view.setChampionshipMode(true)
                            activity.unitCountLabel.visibility = View.GONE

                            if (!activity.useNativeHud) {
                                // Compose HUD: hide the legacy sections bar; the reticle shows only in survival mode
                                activity.championshipSections.visibility = View.GONE
                                val survivalMode = view.isSurvival
                                // reticleOnly is set again on every refresh.
                                activity.championshipHud.reticleOnly = true
                                activity.championshipHud.visibility =
                                    if (survivalMode) View.VISIBLE else View.GONE

                                if (survivalMode) {
                                    activity.championshipHud.reticleLockState =
                                        view.resolveLabelKind()
                                }

                                // Alive counts per team
                                val blue = state.data.units.count { u -> u.teamIndex == 0 && !u.destroyed && !UnitTypes.isAuxiliary(u.type) }
                                val red = state.data.units.count { u -> u.teamIndex == 1 && !u.destroyed && !UnitTypes.isAuxiliary(u.type) }
                                val waveStr =
                                    state.survivalWave?.let { w -> "     WAVE $w" } ?: ""
                                activity.statusLabel?.let { lbl ->
                                    lbl.visibility = View.VISIBLE
                                    lbl.text = "⏱ $timeStr      ▲ $blue     ▼ $red$waveStr"
                                }
                            } else {
                                // ── Legacy Widgets Mode ──
                                activity.championshipHud.visibility = View.VISIBLE
                                activity.championshipSections.visibility = View.VISIBLE

                                // Show all squads
                                activity.championshipSections.squadsMap = activity.squadsByName
                                // Because selectedSquad was just set to null, squadUnitIds below
                                // is whatever the squads map holds for the null key, so the squad
                                // filter applies only if such an entry exists.
                                activity.championshipSections.selectedSquad = null

                                // Recount units per map section
                                val sectionsView = activity.championshipSections
                                val snapshot = state.data
                                for (section in sectionsView.sections) {
                                    // The counters are zeroed first, so the counts reflect only
                                    // this snapshot.
                                    section.unitCount = 0
                                    section.teamACount = 0
                                    section.teamBCount = 0
                                }
                                // cyclePhase is the position in seconds within a 30-second cycle,
                                // in the range 0 to below 30. For example, a timestamp of 61500 ms
                                // leaves 1500 ms, giving 1.5.
                                sectionsView.cyclePhase = snapshot.timestamp % 30000L / 1000.0f
                                val squadUnitIds = sectionsView.squadsMap?.get(sectionsView.selectedSquad)
                                for (unit in snapshot.units) {
                                    if (unit.destroyed) continue
                                    // Only units of the selected squad count, if one is selected
                                    if (squadUnitIds != null && squadUnitIds.none { prefix -> unit.id.startsWith(prefix) }) continue
                                    // zoneOf must return an index inside sections, or the
                                    // increment below throws.
                                    val index = BattleEffectRules.zoneOf(unit.x, unit.z)
                                    // A unit whose team index is neither 0 nor 1 adds to unitCount
                                    // but to neither team count.
                                    sectionsView.sections[index].unitCount++
                                    if (unit.teamIndex == 0) {
                                        sectionsView.sections[index].teamACount++
                                    } else if (unit.teamIndex == 1) {
                                        sectionsView.sections[index].teamBCount++
                                    }
                                }
                                sectionsView.sections.forEachIndexed { i, section ->
                                    section.alert = if (i == 6) {
                                        section.unitCount > 3
                                    } else {
                                        i == 7 && section.unitCount > 0 && sectionsView.pulse > 0.5f
                                    }
                                    // Section 5 is active during the first 15 seconds of each
                                    // cycle whatever its units. Every other section is active
                                    // while it holds any unit.
                                    section.active = if (i == 5) sectionsView.cyclePhase < 15.0f else section.unitCount > 0
                                }
                                // invalidate makes the sections view redraw with the new counts.
                                sectionsView.invalidate()

                                // Initialize the fleet rosters once
                                if (activity.championshipHud.tag == null) {
                                    // When the state carries no roster names, the names are taken
                                    // from the snapshot units of that team.
                                    val redFleet = state.champFleetNamesA ?: state.data.units.filter { it.teamIndex == 0 }.map { it.name }
                                    val blueFleet = state.champFleetNamesB ?: state.data.units.filter { it.teamIndex == 1 }.map { it.name }
                                    activity.championshipHud.updateRosters(redFleet, blueFleet)
                                    activity.championshipHud.tag = "initialized"
                                }

                                // The HUD is synced with the snapshot on every throttled refresh,
                                // unlike the rosters.
                                activity.championshipHud.syncWithSnapshot(state.data)
                            }
                        } else {
                            activity.championshipHud.visibility = View.GONE
                            activity.championshipSections.visibility = View.GONE
                            activity.statusLabel?.visibility = View.GONE
                            activity.unitCountLabel.visibility = View.VISIBLE
                            // units.size counts every unit in the snapshot, including destroyed
                            // ones.
                            activity.unitCountLabel.text = "ACTIVE UNITS: ${state.data.units.size} | ⏲ $timeStr"
                        }
                        // The status text shows the match time in championship and normal modes
                        // alike.
                        activity.statusText.text = timeStr

                        // --- Forensic Console Update ---
                        if (activity.diagnosticSidebar.visibility == View.VISIBLE) {
                            // Diagnostics are computed only while the sidebar is visible, and only
                            // on throttled refreshes.
                            activity.diagnosticController.updateOverview(view, state.data.units, activity.squadsByName)

                            // Also show the selected unit's diagnostics
                            val activeUnitId = activity.selectedUnitState.value as String?
                            if (activeUnitId != null) {
                                // When the selected unit is missing from this snapshot, showUnit
                                // is not called, so the previous unit view stays on screen.
                                val targetSnap = state.data.units.find { it.id == activeUnitId }
                                if (targetSnap != null) {
                                    activity.diagnosticController.showUnit(targetSnap)
                                }
                            }
                        }
                    }
                }
            }
            is FogEvent -> activity.announceEvent(event.announcement)
            is IntelUplink -> rendererOf(activity)?.let { view ->
                view.highlightFilter = event.playerId
                // The expiry is a wall-clock time in milliseconds: a durationSec of 5 gives now
                // plus 5000. A null player id resets it to 0.
                view.lastUpdateNanos2 = if (event.playerId != null) System.currentTimeMillis() + (event.durationSec * 1000L) else 0L
            }
            is SimulationStatsEvent -> {
                val qDepth = event.queueDepth
                // The warning label appears above 50, so a depth of 50 shows the plain label and
                // 51 shows the warning.
                val qLabel = (if (qDepth > 50) "  ⚠QUEUE " else "  queue ") + qDepth
                activity.statusMessage = (buildString {
                    append("SIM ${event.tps}TPS  units ${event.unitCount}  proj ${event.projectileCount}$qLabel\n")
                    append("${event.aiCount} AI × cap ${event.aiCap}/AI (escalating)  maimed ${event.maimedCount}  burns ${event.burnCount}  loot ${event.lootCount}")
                })
                // The benchmark HUD is refreshed after statusMessage has been replaced.
                activity.updateBenchmarkHud()
            }

            is WeatherEvent -> rendererOf(activity)?.let { view ->
                if (view.isSuspended) return@let
                val type = event.broadcast.type
                if (type == "TIME_DILATION") {
                    // If another TIME_DILATION arrives within the 4 seconds, prevMode here is
                    // already SINGLE_PIP, so the later restore sets SINGLE_PIP. cameraDistance is
                    // never restored.
                    val prevMode = view.pipMode
                    view.pipMode = ArenaState.SINGLE_PIP
                    val snap = event.broadcast.pos
                    if (snap != null) {
                        view.setPointerPosition(snap.x.toFloat(), snap.z.toFloat())
                    }
                    view.cameraDistance = 25f
                    activity.uiScope.launch {
                        delay(4000L)
                        activity.runOnUiThread {
                            // Reading the lateinit renderer directly is possible here because this
                            // branch only runs once rendererOf has returned it.
                            activity.renderer.pipMode = prevMode
                        }
                    }
                }
                // Every weather broadcast, TIME_DILATION included, is passed on to the VFX
                // handler.
                view.handleVfxBroadcast(event.broadcast)
            }
            is ScoreboardEvent -> {
                val report = event.scoreboard
                // The report is recorded, turned into plunder, saved and then logged for
                // diagnostics, in that order, all on the calling thread.
                activity.recordChampionshipMatch(report)
                activity.grantBattlePlunder(report)
                MatchDecodeSaver.saveDecodeReport(activity, report)

                // Forensic diagnostics
                activity.diagnosticController.recordScoreboard(report, activity.championshipStarted, activity.opponentName)
            }
        }
    }
}
