/*
 * Runs one of several unrelated background jobs chosen by an integer kind, casting the payload to
 * the type that job needs and returning its result, Unit or null. The jobs cover showing a
 * dispatch owner, fetching an anonymized player id, loading a blueprint from JSON, building meshes
 * from signed-distance fields, reading a binary mesh cache into direct buffers, syncing a HUD
 * overlay with preferences and session stats, opening a UDP socket and applying bloom. A payload
 * of any other type makes the cast throw ClassCastException.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.client.MechaEditorActivity
import com.zenmefen.game.client.SdfDebuggerActivity
import com.zenmefen.game.client.VfxTesterActivity
import com.zenmefen.game.model.MechaBlueprint
import com.zenmefen.game.network.ProximityBattleService
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.aSocket
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 *  Background units of work selected by [kind]; each one runs against its own [payload].
 */
class BackgroundTaskJob(
    val kind: Int,
    val payload: Any?
) {
    /**
     * Each branch's last expression is the result; else catches every kind not 0–7, including
     * negatives, so those kinds need a VfxTesterActivity payload.
     */
    fun execute(): Any? = when (kind) {
        0 -> {
            (payload as DispatchOwner).show()
            Unit
        }
        1 -> {
            val context = payload as Context
            KineticDataEngine.getAnonymizedPlayerId(context)
        }
        2 -> {
            val filename = payload as String
            try {
                // The filename is appended as is to a fixed Download folder path.
                val file = File("/sdcard/Download/$filename")
                if (!file.exists()) {
                    Log.e("MechaBlueprintLoader", "File not found: ${file.absolutePath}")
                    null
                } else {
                    val jsonString = file.bufferedReader().use { it.readText() }
                    JsonMapper().decode(MechaBlueprint::class.java, jsonString) as MechaBlueprint
                }
            } catch (e: Exception) {
                Log.e("MechaBlueprintLoader", "Failed to load blueprint: $filename", e)
                null
            }
        }
        3 -> {
            val editor = payload as MechaEditorActivity
            val smoothingDial = editor.smoothingDial
            val blueprint = editor.parts.value
            // Bounds come from the same blueprint as the field; if buildField gives null, the
            // whole job yields null.
            val bbox = AnimationSpecs.computeBounds(blueprint)
            AnimationSpecs.buildField(blueprint)?.let { field ->
                val debugAnchors = emptyList<DebugAnchor>()
                val prefs = editor.getSharedPreferences("skirmish_prefs", android.content.Context.MODE_PRIVATE)
                // A missing preference counts as AUTO, and uppercase makes the check
                // case-insensitive, so "ultra" also picks the iso mesh.
                val renderMode = prefs.getString("unit_render_mode", "AUTO")?.uppercase() ?: "AUTO"
                val isUltraMode = (renderMode == "ULTRA")
                
                val detail = editor.detailDial.intValue
                if (isUltraMode) {
                    field.generateIsoMesh(detail, bbox.centerX, bbox.centerY, bbox.centerZ, bbox.suggestedSize, smoothingDial.floatValue)
                } else {
                    field.generateMesh(detail, bbox.centerX, bbox.centerY, bbox.centerZ, bbox.suggestedSize, smoothingDial.floatValue)
                }
            }
        }
        4 -> {
            val bakedFile = payload as File
            try {
                val rawBytes = bakedFile.readBytes()
                // Layout is two native-order ints (vertex count, index count), then 13 four-byte
                // values per vertex, then one four-byte index each.
                val buffer = ByteBuffer.wrap(rawBytes).order(ByteOrder.nativeOrder())
                val vertexCount = buffer.int
                val indexCount = buffer.int
                
                // Example: 100 vertices and 300 indices give 5200 and 1200 bytes, so a full file
                // is 8 + 5200 + 1200 = 6408 bytes.
                val vertexByteCount = vertexCount * 13 * 4
                val indexByteCount = indexCount * 4
                
                val vBuffer = ByteBuffer.allocateDirect(vertexByteCount).order(ByteOrder.nativeOrder())
                val iBuffer = ByteBuffer.allocateDirect(indexByteCount).order(ByteOrder.nativeOrder())
                
                // The slice starts after the 8 header bytes and its limit caps the copy; a short
                // file makes limit or put throw, which lands in the catch. flip rewinds each
                // buffer for reading.
                val vSlice = buffer.slice().apply { limit(vertexByteCount) }
                vBuffer.put(vSlice).flip()
                
                // Slicing does not move the parent buffer, so the position is advanced past the
                // vertex block by hand.
                buffer.position(buffer.position() + vertexByteCount)
                val iSlice = buffer.slice().apply { limit(indexByteCount) }
                iBuffer.put(iSlice).flip()
                
                Triple(vertexCount, indexCount, MeshBuffers(vBuffer, iBuffer))
            } catch (e: Exception) {
                // On any failure the cache file is deleted and null returned.
                Log.e("ModelPrebakeSystem", "Corrupt binary cache, deleting", e)
                bakedFile.delete()
                null
            }
        }
        5 -> {
            val service = payload as ProximityBattleService
            // The overlay is wanted only when the preference is on and the overlay permission is
            // granted.
            val shouldShow = service.getSharedPreferences("skirmish_prefs", 0).getBoolean("enable_hud_overlay", false) && Settings.canDrawOverlays(service)
            
            // Three cases: create a missing overlay, remove an unwanted one, or resize one in
            // place; nothing happens when none is wanted and none exists.
            if (shouldShow && service.overlay == null) {
                try {
                    service.showOverlay()
                } catch (e: Exception) {
                    Log.w("ProximityBattleService", "overlay spawn failed: ${e.message}")
                }
            } else if (!shouldShow && service.overlay != null) {
                try {
                    service.windowManager?.removeView(service.overlay)
                } catch (e: Exception) {
                    // failures are ignored
                }
                // The reference is cleared even if removeView threw.
                service.overlay = null
            } else if (shouldShow && service.overlay != null) {
                // The stored size is updated only when layout params exist, so without them the
                // size check fails again on the next run.
                if (service.hudSizePx != service.overlaySize) {
                    val size = service.hudSizePx
                    service.layoutParams?.let { lp ->
                        lp.width = size
                        lp.height = size
                        service.overlaySize = size
                        try {
                            service.windowManager?.updateViewLayout(service.overlay, lp)
                        } catch (e: Exception) {
                            // failures are ignored
                        }
                    }
                }
            }
            
            val save = KineticDataEngine.session
            
            service.overlay?.let { view ->
                val prefs = service.getSharedPreferences("skirmish_prefs", 0)
                val opacity = prefs.getFloat("hud_opacity", 0.8f)
                view.alpha = opacity.coerceIn(0.15f, 1.0f)
                
                // coerceAtLeast(1) keeps a zero goal from dividing by zero: progress 3 with goal 0
                // gives 3, clamped to 1.
                view.stepPercentage = (save.trackerQuestProgress.toFloat() / save.trackerQuestGoal.coerceAtLeast(1)).coerceIn(0f, 1f)
                view.activeSteps = save.totalSteps
                view.activeAmps = abs(save.totalChargerAmps).toFloat()
                
                val dockedDrones = save.docksList.count { it.isUnlocked && it.dockedDroneId != null }
                // With a drone docked, 6 amps gives 0.5 and 15 amps clamps to 1; with none it
                // stays 0.
                view.chargePercentage = if (dockedDrones > 0) {
                    (view.activeAmps / 12f).coerceIn(0f, 1f)
                } else {
                    0f
                }
                
                view.charging = save.isCharging
                
                // Owning both docks gives tier 3, neither gives 0, exactly one gives 2.
                view.premiumTier = when {
                    DockUnlocker.ownsDockA(service) && DockUnlocker.ownsDockB(service) -> 3
                    !DockUnlocker.ownsDockA(service) && !DockUnlocker.ownsDockB(service) -> 0
                    else -> 2
                }
                
                view.skinShape = HudSkins.getSelectedShape(service)
                val selColor = HudSkins.getSelectedColor(service)
                view.skinColorArgb = HudSkins.getPrimaryColor(selColor)
                view.skinColorArgb2 = HudSkins.getSecondaryColor(selColor)
                view.skinBars = HudSkins.getSelectedBars(service)
                view.skinNumbers = HudSkins.getSelectedNumbers(service)
                
                // Win rate covers at most the last ten battles: 7 wins of 10 gives 0.7, 2 of 4
                // gives 0.5, and no battles gives 0.
                val recent10 = save.battleHistory.takeLast(10)
                view.proximitybattlePercentage = if (recent10.isNotEmpty()) {
                    recent10.count { it.won }.toFloat() / recent10.size
                } else {
                    0f
                }
                
                // These totals count the whole history, not just the last ten.
                view.battlesFound = save.battleHistory.size
                view.battlesWon = save.battleHistory.count { it.won }
                
                // Forces a redraw so the new values show.
                view.invalidate()
            }
            Unit
        }
        6 -> {
            val activity = payload as SdfDebuggerActivity
            // Uses a fixed level of detail of 64 and box size 8; gives null when no field is
            // built.
            AnimationSpecs.buildField(activity.units)?.let { field ->
                field.generateMesh(
                    targetLOD = 64,
                    boxSize = 8f
                )
            }
        }
        7 -> {
            val job = payload as ControllerJob
            // The connected UDP socket is this job's result.
            aSocket(job.selector).udp().connect(
                InetSocketAddress(job.host, job.port)
            )
        }
        else -> {
            val activity = payload as VfxTesterActivity
            // With no renderer this does nothing, and Unit is returned either way.
            activity.renderer?.let { r ->
                r.bloomStrength = activity.bloomSlider.floatValue
                r.applyPostProcessing()
            }
            Unit
        }
    }
}
