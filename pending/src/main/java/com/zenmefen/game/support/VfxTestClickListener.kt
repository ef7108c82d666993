/*
 * Maps each button of the VFX test screen to one effect on VfxTestActivity, chosen by the integer
 * action fixed at construction and read again on every click. Stance and AI-state actions rebuild
 * the activity's spawnedUnits list with new stance and combatMode values, push a physics snapshot
 * so the change reaches the simulation, then log telemetry. Other actions set batch size or team
 * fields, copy or export the telemetry log, reset or toggle activity flags, reframe the camera,
 * launch the scripted test on the activity's coroutine scope, or switch blueprints. The clicked
 * view passed to onClick is never read.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zenmefen.game.R
import com.zenmefen.game.client.VfxTestActivity
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import kotlinx.coroutines.launch
import java.io.File

/**
 * Handles the buttons of the VFX test screen; [action] selects which button was pressed.
 */
class VfxTestClickListener(
    val activity: VfxTestActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * Any action outside 0 through 28, negatives included, falls to the else branch and switches
     * to the air blueprint.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Only the unit kind is passed here; the spawning itself is left to spawnBatch.
            0 -> activity.spawnBatch("goliath")
            1 -> activity.spawnBatch("missile")
            // Stances
            2 -> {
                // The list object is kept and refilled in place, so any holder of the same list
                // sees the new stances; map builds the copies before clear runs, otherwise
                // clearing would empty the source of the copies.
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "HOLD_FIRE", combatMode = "NONE") }
                units.clear()
                units.addAll(updated)
                // The snapshot is pushed after the refill so it carries the new stances; the
                // logged count is the refilled size, e.g. 12 units log "All 12 units".
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("🕊️ STANCE SET: PEACE — All ${units.size} units standing down.")
            }
            3 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "GUARD_POSITION", combatMode = "HOLD") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("🛑 STANCE SET: STAY — All ${units.size} units holding position.")
            }
            4 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "FULL_ASSAULT", combatMode = "FOCUS") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                // Every unit fires a weapon effect matching its type
                for (unit in units) {
                    val id = unit.id
                    // Type "tank" gives heavy, "air" gives plasma, and every other type, unknown
                    // ones included, gives standard.
                    val weaponType = if (unit.type == "tank") "heavy" else if (unit.type == "air") "plasma" else "standard"
                    // Each shot starts at the unit's x and z at height 1.2 and ends at the fixed
                    // point (10, 0, 10), so all units fire at one shared spot.
                    val broadcast = VfxBroadcast(
                        action = "WEAPON_FIRED",
                        start = Vector3Snapshot(unit.x, 1.2, unit.z),
                        end = Vector3Snapshot(10.0, 0.0, 10.0),
                        weaponType = weaponType,
                        casterId = id
                    )
                    activity.renderer.handleVfxBroadcast(broadcast)
                }
                activity.logTelemetry("⚔️ STANCE SET: ATTACK — All ${units.size} units engaging target fire!")
            }
            5 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "TACTICAL_RETREAT", combatMode = "EVADE") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("🏃 STANCE SET: EVADE — All ${units.size} units falling back.")
            }
            6 -> {
                // Action 6 sets the single-unit batch; the larger batch sizes are actions 14 to
                // 17.
                activity.batchSize = 1
                activity.logTelemetry("✖️ MULTIPLIER: x1 Single Unit")
            }
            // AI states
            7 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "TURRET", combatMode = "HOLD") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("🗼 AI STATE: TURRET MODE — Mecha rooted into fortified turret anchors with cyan rings!")
            }
            8 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "PATROL", combatMode = "PATROL") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("🛡️ AI STATE: PATROL MODE — Mecha patrolling territorial boundaries!")
            }
            9 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "STUNNED", combatMode = "NONE") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("⚡ AI STATE: EMP STUN — Weapons disabled, spinning violet EMP halo active above mecha heads!")
            }
            10 -> {
                val units = activity.spawnedUnits
                val updated = units.map { it.copy(stance = "ARTILLERY_FIRE", combatMode = "FOCUS") }
                units.clear()
                units.addAll(updated)
                activity.pushPhysicsSnapshot()
                activity.logTelemetry("💣 AI STATE: ARTILLERY BARRAGE — Long-range heavy siege bombardments active!")
            }
            // Utilities
            11 -> {
                // The whole telemetry log is copied as plain text under the label VisorLogs,
                // replacing whatever the clipboard held.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("VisorLogs", activity.telemetryLog.toString())
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "📋 Logs copied to clipboard!", Toast.LENGTH_SHORT).show()
            }
            12 -> {
                try {
                    // Writes to one fixed path and overwrites any earlier report; any exception
                    // from the write is caught and only logged to telemetry, with no toast.
                    val file = File("/sdcard/Download/SKIRMISH_BENCHMARK_REPORT.txt")
                    file.writeText(activity.telemetryLog.toString())
                    activity.logTelemetry("💾 EXPORTED REPORT: /sdcard/Download/SKIRMISH_BENCHMARK_REPORT.txt")
                    Toast.makeText(activity, "💾 Report saved to Download folder!", Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    activity.logTelemetry("❌ Export Error: ${e.message}")
                }
            }
            13 -> {
                // Flags and health go back to their start values and the unit list is emptied
                // before the snapshot, so the simulation receives no units; the camera is reset
                // after that.
                activity.mapOpen = false
                activity.uiHidden = false
                activity.paused = false
                activity.healthPoints = 100.0
                activity.spawnedUnits.clear()
                activity.pushPhysicsSnapshot()
                activity.renderer.resetCamera()
                activity.logTelemetry("🔄 SIMULATION LOOP RESET — All Mecha & Cameras Restored.")
            }
            // Batch sizes
            14 -> {
                activity.batchSize = 10
                activity.logTelemetry("✖️ MULTIPLIER: x10 Squad Batch")
            }
            15 -> {
                activity.batchSize = 20
                activity.logTelemetry("✖️ MULTIPLIER: x20 Squadron Batch")
            }
            16 -> {
                activity.batchSize = 50
                activity.logTelemetry("✖️ MULTIPLIER: x50 Battalion Batch")
            }
            17 -> {
                activity.batchSize = 100
                activity.logTelemetry("✖️ MULTIPLIER: x100 Mass Horde Batch!")
            }
            // Teams
            18 -> {
                // Each team action sets the name, an index from 0 to 3 and a color value together,
                // so the three fields change as one.
                activity.physicsTeam = "ALPHA"
                activity.teamIndex = 0
                activity.teamColor = 52479
                activity.logTelemetry("🚩 TEAM SELECTED: ALPHA (Cyan / Blue)")
            }
            19 -> {
                activity.physicsTeam = "BRAVO"
                activity.teamIndex = 1
                activity.teamColor = 16711748
                activity.logTelemetry("🚩 TEAM SELECTED: BRAVO (Red)")
            }
            20 -> {
                activity.physicsTeam = "CHARLIE"
                activity.teamIndex = 2
                activity.teamColor = 16763904
                activity.logTelemetry("🚩 TEAM SELECTED: CHARLIE (Yellow)")
            }
            21 -> {
                activity.physicsTeam = "DELTA"
                activity.teamIndex = 3
                activity.teamColor = 11141375
                activity.logTelemetry("🚩 TEAM SELECTED: DELTA (Purple)")
            }
            22 -> {
                // Toggles the view two levels above the toggle button between visible and gone;
                // the cast throws if that grandparent is not a View.
                activity.findViewById<View>(R.id.btn_toggle_ui).parent.parent.let {
                    val comp = it as View
                    comp.visibility = if (comp.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            23 -> activity.renderer.applyFramingPreset("AERIAL")
            24 -> {
                // Flips uiHidden, clears all units, then replaces the test_log text with the new
                // flag, e.g. "Downed: true", instead of appending to it.
                activity.uiHidden = !activity.uiHidden
                activity.spawnedUnits.clear()
                activity.pushPhysicsSnapshot()
                activity.findViewById<TextView>(R.id.test_log).text = "Downed: ${activity.uiHidden}"
            }
            25 -> {
                // Same pattern as action 24, but flips mapOpen and writes "Dead: " with its value.
                activity.mapOpen = !activity.mapOpen
                activity.spawnedUnits.clear()
                activity.pushPhysicsSnapshot()
                activity.findViewById<TextView>(R.id.test_log).text = "Dead: ${activity.mapOpen}"
            }
            // The test is launched on the activity's scope, so onClick returns without waiting for
            // it to finish.
            26 -> activity.scope.launch { activity.runScriptedTest() }
            // Blueprints
            27 -> VfxTestActivity.switchBlueprint(activity, "infantry", "11112222333344445555666677778888")
            28 -> VfxTestActivity.switchBlueprint(activity, "tank", "A9F8E2D4B5C6A1B2C3D4E5F6A7B8C9D0")
            else -> VfxTestActivity.switchBlueprint(activity, "air", "ABCDEF0123456789ABCDEF0123456789")
        }
    }
}
