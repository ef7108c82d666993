/*
 * Runs one of three dialog actions chosen by kind, casting the three untyped constructor arguments
 * to the types that action needs; a mismatch throws ClassCastException. Kind 0 turns a ghost
 * fleet's first unit into a new drone, saves the session and shares a kill receipt PNG. Kind 1
 * applies a picked swatch colour to an inventory part. Any other kind renames a roster drone for
 * 500 gold. Each branch that changes state saves the session through SessionStore before it
 * updates the screen.
 */
package com.zenmefen.game.support

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.zenmefen.game.RosterActivity
import java.io.File

// Dialog click handler shared by the cartridge, inventory and roster screens; [kind] picks the action.
internal class ActionClickListener2(private val first: Any, private val second: Any, private val third: Any, private val kind: Int) : DialogInterface.OnClickListener {
    /**
     * i is the index of the clicked dialog item, and only kind 1 reads it.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val ghost = first as com.zenmefen.game.model.GhostFleet
                val progress = second as com.zenmefen.game.KineticDataEngine.CartridgeProgress
                val activity = third as com.zenmefen.game.CartridgeActivity
                // The first unit is taken as the commander; a fleet with no units changes nothing,
                // and progress is not marked extracted.
                val commander = ghost.units.firstOrNull()
                if (commander != null) {
                    // The name takes the first four characters of the id, uppercased, so the id
                    // "ab12cd" gives "CAPTURED-AB12".
                    val sealedDrone = com.zenmefen.game.KineticDataEngine.Drone(
                        name = "CAPTURED-${commander.id.take(4).uppercase()}",
                        grid = commander.grid.toMutableList(),
                        cubeLevel = commander.level,
                        dnaSequence = commander.dna,
                        originalCreator = ghost.playerName
                    )
                    // The drone is added and progress is flagged before the save, so the stored
                    // session holds both changes.
                    com.zenmefen.game.KineticDataEngine.session.drones.add(sealedDrone)
                    progress.extracted = true
                    com.zenmefen.game.KineticDataEngine.seal()
                    com.zenmefen.game.SessionStore.save(activity.applicationContext, com.zenmefen.game.KineticDataEngine.session)
                    Toast.makeText(activity, Localization.text("g.neural_intercept_successful_fleet"), Toast.LENGTH_LONG).show()
                    // Every unit, not only the commander, becomes a receipt drone; unlisted types
                    // get mobility 50 and mass 1.0.
                    val allComponents = ghost.units.map { u ->
                        val speed = when (u.type) {
                            "harvester" -> 0
                            "tank" -> 40
                            "goliath" -> 30
                            "interceptor" -> 75
                            else -> 50
                        }
                        // A goliath, for example, ends up with baseMobility 30 and baseMass 1.8.
                        val scale = when (u.type) {
                            "tank" -> 1.2f
                            "goliath" -> 1.8f
                            "interceptor" -> 0.8f
                            else -> 1.0f
                        }
                        com.zenmefen.game.KineticDataEngine.Drone(
                            id = u.id,
                            name = "DEFEATED",
                            baseMass = scale,
                            baseMobility = speed,
                            grid = u.grid.toMutableList(),
                            cubeLevel = u.level,
                            dnaSequence = u.dna,
                            originalCreator = u.originalCreator,
                            forgeDate = u.forgeDate
                        )
                    }
                    // Only the copy is marked as defeated, and it goes into the image tag; ghost
                    // itself stays unchanged.
                    val winnerGhost = ghost.copy(defeatedBy = "COMMANDER", isKillReceipt = true)
                    val receipt = ReceiptRenderer.renderReceipt(
                        ghost.playerName,
                        allComponents,
                        null,
                        16
                    )
                    val tag = JsonCodec().encode(winnerGhost)
                    // encodeCartridge packs the rendered receipt together with the JSON of the
                    // marked copy into PNG bytes.
                    val image = encodeCartridge(receipt, tag)
                    // The name depends only on the pin, so a second receipt for the same fleet
                    // overwrites the first.
                    val killFile = File(activity.cacheDir, "KILL_RECEIPT_" + ghost.pin + ".png")
                    killFile.writeBytes(image)
                    activity.shareReceipt(killFile, "THREAT NEUTRALIZED. KILL RECEIPT ATTACHED.")
                }
            }
            1 -> {
                val item = first as com.zenmefen.game.KineticDataEngine.InventoryPart
                val swatches = second as IntArray
                val activity = third as com.zenmefen.game.InventoryActivity
                // An index outside swatches throws before anything is saved.
                item.customColor = swatches[i]
                com.zenmefen.game.SessionStore.save(activity.applicationContext, com.zenmefen.game.KineticDataEngine.session)
                activity.refreshView()
            }
            else -> {
                val input = first as EditText
                val activity = second as RosterActivity
                val drone = third as com.zenmefen.game.KineticDataEngine.Drone
                // Input such as "  vex " becomes "VEX".
                val renameText = input.text.toString().trim().uppercase()
                if (renameText.isEmpty()) {
                    Toast.makeText(activity, Localization.text("g.callsign_empty_seal_aborted"), Toast.LENGTH_SHORT).show()
                } else if (com.zenmefen.game.KineticDataEngine.session.gold >= 500) {
                    // A balance of exactly 500 is enough and drops to 0; the cost is also added to
                    // the drone's running spend.
                    com.zenmefen.game.KineticDataEngine.session.gold -= 500
                    drone.totalGoldSpent += 500
                    drone.name = renameText
                    com.zenmefen.game.SessionStore.save(activity.applicationContext, com.zenmefen.game.KineticDataEngine.session)
                    // The forge is redrawn only when the activity holds a forge layout.
                    activity.layoutForge?.let { box ->
                        ForgeLayout.render(box, box.state(false))
                    }
                    Toast.makeText(activity, format("g.callsign_sealed", renameText), Toast.LENGTH_SHORT).show()
                    activity.rarityPowerRefresh()
                    activity.selectDrone(drone)
                } else {
                    // Gold, name and session all stay as they were.
                    Toast.makeText(activity, Localization.text("g.insufficient_gold_500g_required"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
