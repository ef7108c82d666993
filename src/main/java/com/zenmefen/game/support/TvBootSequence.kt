/*
 * Runs the TV client's loading screen as one suspending sequence. It builds a MapScene and wires
 * it to the host activity's HUD and input, then waits in turn for a server link, map data, a built
 * terrain, unit data and camo images, and finally fades out the boot view. Each wait polls
 * hostActivity state in 100 ms steps and advances statusText and the progress bar (5, 15, 20, 30,
 * 60 to 85, 85, 95, 100). Several waits also re-send a request to the server now and then. The
 * order matters, because later steps read back the renderer stored on hostActivity in the first
 * step and the map broadcast that arrives only after connecting.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zenmefen.game.client.NativeTvActivity
import com.zenmefen.game.server.GameServerService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import java.io.File

class TvBootSequence(
    private val statusText: TextView,
    private val loadProgressBar: ProgressBar,
    private val hostActivity: NativeTvActivity,
    private val rootView: View,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Implementing the suspend function type lets the whole object be passed as a suspend
     * (CoroutineScope) -> Unit block, for example to a coroutine builder, so the entire boot runs
     * inside that one call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        start()
    }

    /**
     * Any exception from boot() other than cancellation ends up here and is shown in red on the
     * status line and progress bar. Only cancellation is rethrown, so the sequence stops at
     * whatever step failed.
     */
    suspend fun start() {
        try {
            boot()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("NativeTv", "INIT FAILURE", e)
            // The failure text comes from the exception message, so the thrown "GRID SYNC FAILED"
            // and "TERRAIN BUILD FAILED" timeouts show up here verbatim.
            statusText.text = "LINK FAILED: ${e.message}"
            statusText.setTextColor(0xFFFF0000.toInt())
            loadProgressBar.indeterminateTintList = ColorStateList.valueOf(0xFFFF0000.toInt())
        }
    }

    private suspend fun boot() {
        statusText.text = LocaleManager.get("g.igniting_filament_engine")
        loadProgressBar.progress = 5

        val surfaceView = hostActivity.surfaceView

        // The new renderer is stored on hostActivity at once, because every later step reads it
        // back through hostActivity.renderer instead of using this local.
        val renderer = MapScene(hostActivity, surfaceView)
        hostActivity.renderer = renderer

        val renderer2 = hostActivity.renderer
        // The camera is locked when the benchmark_hud extra is true or any champ_opponent_id extra
        // is present, and the same id check also turns on championship mode below.
        renderer2.setCameraLocked(hostActivity.intent.getBooleanExtra("benchmark_hud", false) || hostActivity.intent.getStringExtra("champ_opponent_id") != null)

        hostActivity.setupHudOverlay()

        val renderer3 = hostActivity.cockpitOverlay
        val renderer4 = hostActivity.renderer
        renderer3.setState(renderer4)

        HudBridge.callback = HudActions(hostActivity, 15)

        val renderer5 = hostActivity.cockpitOverlay
        renderer5.onUnitIconTap = UnitIconTapAction(hostActivity) as (String, Boolean) -> Unit

        val renderer6 = hostActivity.renderer
        // The renderer's own input handling is enabled only when useNativeHud is false.
        renderer6.setInputEnabled(!hostActivity.useNativeHud)

        val renderer7 = hostActivity.renderer
        renderer7.setDataHandler(HoldFocusFireAction(hostActivity))

        val renderer8 = hostActivity.renderer
        renderer8.setChampionshipMode(hostActivity.intent.getStringExtra("champ_opponent_id") != null)

        val renderer9 = hostActivity.renderer
        renderer9.setFrameListener(SceneProvider(hostActivity, 4))

        val renderer10 = hostActivity.renderer

        // Link a surface that was created before the renderer existed
        val holder = hostActivity.surfaceHolder
        if (holder != null) {
            Log.i("NativeTv", "LATCH: Linking pending surface to new renderer.")
            val renderer12 = hostActivity.renderer
            renderer12.onSurfaceCreated(holder)
            
            val surfaceView2 = hostActivity.surfaceView
            // The viewport size is passed on only when the view already has a nonzero width and
            // height.
            if (surfaceView2.width > 0 && surfaceView2.height > 0) {
                val renderer13 = hostActivity.renderer
                val view3 = hostActivity.surfaceView
                val width3 = view3.width
                val surfaceView4 = hostActivity.surfaceView
                renderer13.setViewportSize(width3, surfaceView4.height)
            }
        }

        statusText.text = LocaleManager.get("g.establishing_tactical_link")
        // Start the game server if it isn't running yet
        if (!GameServerService.isRunning) {
            val intent = Intent(hostActivity.applicationContext, GameServerService::class.java)
            hostActivity.startService(intent)
            // After starting the service, the sequence pauses 1.5 s before the first connect()
            // call. When the service is already running, it connects at once.
            delay(1500)
        }

        val viewModel = hostActivity.viewModel
        viewModel.connect()

        var linkWaitTicks = 0
        // This wait has no upper bound and ends only when viewModel.connected turns true.
        // Cancellation still stops it, because delay is cancellable.
        while (true) {
            if (viewModel.connected) {
                break
            }
            delay(100)
            linkWaitTicks++
            if (linkWaitTicks % 30 == 0 && !viewModel.connected) {
                // Every 30 ticks the elapsed seconds are shown and connect() is retried. At tick
                // 30 the status ends in "(3s)", and at tick 60 it ends in "(6s)".
                statusText.text = "${LocaleManager.get("g.establishing_tactical_link")} (${linkWaitTicks / 10}s)"
                viewModel.connect()
            }
        }

        loadProgressBar.progress = 15
        statusText.text = LocaleManager.get("g.syncing_tactical_grid")

        loadProgressBar.progress = 20
        var terrainWaitTicks = 0
        var terrain = hostActivity.lastMapBroadcast
        // Waits up to 150 ticks of 100 ms, about 15 s, for lastMapBroadcast.
        while (terrain == null && terrainWaitTicks < 150) {
            delay(100)
            terrainWaitTicks++
            
            // Re-request a refresh every 2s while connected
            if (terrainWaitTicks % 20 == 0 && viewModel.connected) {
                hostActivity.sendEvent("refresh_request")
            }
            
            terrain = hostActivity.lastMapBroadcast
            if (terrain != null) {
                break
            }
        }

        if (terrain == null) {
            // start() catches this, turns the status red and skips all later steps.
            throw Exception("GRID SYNC FAILED")
        }
        loadProgressBar.progress = 30
        val renderer14 = hostActivity.renderer
        // The broadcast is passed with true both here and on each retry below.
        renderer14.setBroadcast(terrain, true)
        
        var buildWait = 0
        // Waits up to 300 ticks, about 30 s, for the terrain to finish building. Every 50 ticks (5
        // s) the same broadcast is re-sent, but only if the renderer has no pendingTask or that
        // task is no longer active, so a build still running is left alone.
        while (true) {
            val renderer16 = hostActivity.renderer
            if (renderer16.isLoaded) {
                break
            }
            if (buildWait >= 300) {
                break
            }
            delay(100)
            buildWait++
            if (buildWait % 50 == 0) {
                val renderer17 = hostActivity.renderer
                if (!renderer17.isLoaded) {
                    val renderer18 = hostActivity.renderer
                    val pendingTask = renderer18.pendingTask
                    if (pendingTask == null || !pendingTask.isActive) {
                        Log.w("NativeTv", "TERRAIN RETRY: Terrain build timed out or was cancelled. Retrying...")
                        val activityBroadcast = hostActivity.lastMapBroadcast
                        if (activityBroadcast != null) {
                            val renderer19 = hostActivity.renderer
                            renderer19.setBroadcast(activityBroadcast, true)
                        }
                    }
                }
            }
        }

        val renderer20 = hostActivity.renderer
        if (!renderer20.isLoaded) {
            // After the 30 s wait, an unbuilt terrain fails the whole sequence the same way a
            // missing grid does.
            throw Exception("TERRAIN BUILD FAILED")
        }
        loadProgressBar.progress = 60
        statusText.text = LocaleManager.get("g.analyzing_unit_signatures")
        var unitWaitTicks = 0
        while (true) {
            val value = hostActivity.matchState.value
            // Stops when a match state exists and its unit list is not an empty list. A null data
            // or null units also stops the wait, so it keeps waiting only while the state is null
            // or the list is empty, for at most 100 ticks.
            if (value != null && value.data?.units?.isEmpty() != true) {
                break
            }
            if (unitWaitTicks >= 100) {
                break
            }
            unitWaitTicks++
            delay(100)
            
            // Re-request a refresh every 30 ticks while waiting for units
            if (unitWaitTicks % 30 == 0) {
                hostActivity.sendEvent("refresh_request")
            }
        }

        val value3 = hostActivity.matchState.value
        val units = value3?.data?.units
        if (units != null) {
            // Units sharing a dnaSequence are baked only once, and at most the first 60 distinct
            // ones are baked.
            val uniqueByDna = units
                .distinctBy { unit -> unit.dnaSequence }
            val take = uniqueByDna.take(60)
            
            if (!take.isEmpty()) {
                take.forEachIndexed { index, unit ->
                    val statusMsg = "FORGING ARMATURE: ${unit.name} (${index + 1}/${take.size})"
                    Log.i("NativeTv", statusMsg)
                    statusText.text = statusMsg
                    
                    val renderer21 = hostActivity.renderer
                    renderer21.modelPrebakeSystem.bakeDispatch(unit.type, unit.dnaSequence, unit.rank, unit.unitLevel, unit.items)
                    // Progress spreads over 60 to 85 by baked count. For example, unit 3 of 12
                    // gives 60 + (3 / 12 * 25).toInt() = 60 + 6 = 66, and the last unit always
                    // gives 85.
                    loadProgressBar.progress = 60 + ((index + 1).toFloat() / take.size * 25).toInt()
                }
            }
        }

        loadProgressBar.progress = 85
        statusText.text = LocaleManager.get("g.locating_fleet_signatures")
        var spriteWaitTicks = 0
        // Stops as soon as the renderer reports any unit, or after 50 ticks (about 5 s). No error
        // is raised if none appear.
        while (true) {
            val renderer22 = hostActivity.renderer
            if (renderer22.unitCount() != 0) {
                break
            }
            if (spriteWaitTicks >= 100) {
                break
            }
            delay(100)
            spriteWaitTicks++
            if (spriteWaitTicks == 50) {
                break
            }
        }

        statusText.text = LocaleManager.get("g.syncing_custom_camo_skins")
        val value2 = hostActivity.matchState.value
        // Reads the match state again, so units that arrived after the prebake step are also
        // checked for camo.
        val list = value2?.data?.units ?: emptyList()
        
        list.forEach { unit ->
            val id = unit.customCamoPath
            if (!id.isNullOrEmpty()) {
                // Request camo images that are not stored locally yet
                if (!File(hostActivity.applicationContext.filesDir, "$id.jpg").exists()) {
                    // Each requested camo id is added to pressedKeys, and the wait below ends once
                    // that collection is empty.
                    hostActivity.pressedKeys.add(id)
                    val payload = mapOf("camo_id" to id)
                    hostActivity.sendEvent("request_camo", payload)
                }
            }
        }

        // Wait for custom camo to arrive
        var camoWaitTicks = 0
        while (true) {
            if (hostActivity.pressedKeys.isEmpty() || camoWaitTicks >= 15000) {
                loadProgressBar.progress = 95
                statusText.text = LocaleManager.get("g.neural_link_stabilized")
                delay(500)
                break
            }
            delay(100)
            // camoWaitTicks counts milliseconds, not loops, so 150 loops of 100 ms reach the 15000
            // limit, about 15 s. After that the sequence moves on with any camo still missing, and
            // with no requests it moves on at once.
            camoWaitTicks += 100
        }

        loadProgressBar.progress = 100
        delay(300)

        // Report that prebaking is complete
        val payload = mapOf("status" to "done")
        // The server is told prebaking is done before the fade starts, not after the overlay is
        // dismissed.
        hostActivity.sendEvent("prebake_complete", payload)

        // The 800 ms fade and scale runs first, and BootOverlayDismiss runs only when it ends.
        rootView.animate()
            .alpha(0.0f)
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(800L)
            .withEndAction(BootOverlayDismiss(rootView, hostActivity))
    }
}
