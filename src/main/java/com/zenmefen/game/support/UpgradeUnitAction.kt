/*
 * Charges the in-game session for one of two upgrades to a chosen unit and stores the changed
 * fleet back into the cartridge image file. The invoke method takes the cost from
 * KineticDataEngine's session before doing any work, then rebuilds the unit, signs the unit list,
 * writes the image to disk and to CartridgeStore, seals and saves the session and reloads the
 * list. A null result from the try block, whether from an undecodable image or any exception,
 * returns exactly the amount taken. Only on success are the Compose holders for the list, the
 * selection and the material count refreshed and a toast shown.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.content.Context
import android.widget.Toast
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.model.GhostUnit
import com.zenmefen.game.SessionStore
import androidx.compose.runtime.MutableState as StateHolder
import com.zenmefen.game.support.LibraryCartridge as CartridgeItem
import com.zenmefen.game.support.CartridgeLibraryScreen.unwrapInt as selectedIndex
import com.zenmefen.game.support.CartridgeLibraryScreen.loadCartridges
import com.zenmefen.game.support.BitmapCodec.decode as decodeCartridge
import com.zenmefen.game.support.LogUtils.logJoined as logMessage

/**
 * Spends raw materials on the selected unit of a cartridge.
 *
 * Action 0 raises the unit's level for 2,000 raw materials; any other action adds one
 * respawn to the unit's ledger for 5,000 raw materials. In both cases the unit list is
 * signed again, the fleet is written back into the cartridge image, the session is sealed
 * and saved, and the cartridge list is reloaded.
 */
class UpgradeUnitAction(
    val context: Context,
    val cartridge: CartridgeItem,
    val listFilter: Int,
    val unitIndex: StateHolder<Int>,
    val rawMaterials: StateHolder<Int>,
    val cartridges: StateHolder<List<CartridgeItem>>,
    val selectedCartridge: StateHolder<CartridgeItem?>,
    val action: Int
) : () -> Unit {

    /**
     * The cost check reads the Compose copy rawMaterials.value, while the deduction and any refund
     * act on the session value; the two are synced again only at the end of a successful branch.
     */
    override fun invoke() {
        when (action) {
            0 -> {
                val file = cartridge.file
                // A negative selection or fewer than 2000 materials makes the click do nothing and
                // show nothing; the index used below is unitIndex.value read directly.
                if (selectedIndex(unitIndex) >= 0 && rawMaterials.value >= 2000) {
                    val index = unitIndex.value
                    // taken records what was deducted so the refund returns exactly that; it stays
                    // 0 if readBytes throws before the deduction, and then nothing is refunded.
                    var taken = 0
                    val reloaded: List<CartridgeItem>? = try {
                        val imageBytes = file.readBytes()
                        val fleet = cartridge.fleet
                        val engine = KineticDataEngine
                        val session = engine.session
                        session.rawMaterials = session.rawMaterials - 2000
                        taken = 2000
                        val units = fleet.units.toMutableList()
                        val unit = units[index]
                        // Every field is copied unchanged except level, which rises by one, e.g.
                        // level 3 becomes 4.
                        units[index] = GhostUnit(
                            id = unit.id,
                            type = unit.type,
                            dna = unit.dna,
                            level = unit.level + 1,
                            grid = unit.grid,
                            originalCreator = unit.originalCreator,
                            forgeDate = unit.forgeDate,
                            cubeLevel = unit.cubeLevel, camoCell = unit.camoCell, camoFinish = unit.camoFinish, squadId = unit.squadId,
                            ledger = unit.ledger
                        )
                        // The signature covers only the JSON of the unit list, not the rest of the
                        // fleet, and is itself stored as a JSON string in the fleet's signature
                        // field.
                        val signature = FleetSigner.sign(context, JsonCodec().toJson(units))
                        val updatedFleet = fleet.copy(units = units, signature = JsonCodec().toJson(signature))
                        val bitmap = decodeCartridge(imageBytes)
                        // An image that cannot be decoded yields null with nothing written, which
                        // leads to the refund below.
                        if (bitmap != null) {
                            // The fleet JSON is embedded in the cartridge image itself
                            val bytes = encodeCartridge(bitmap, JsonCodec().toJson(updatedFleet))
                            file.writeBytes(bytes)
                            CartridgeStore.put(file.name, bytes)
                            // Seal and save run only after the file and CartridgeStore hold the
                            // new bytes.
                            engine.seal()
                            SessionStore.save(context, engine.session)
                            // The reloaded list is the try block's result and decides between
                            // refund and UI update below.
                            loadCartridges(context, listFilter)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        // A failure is only logged and the cost given back. There is no toast, and
                        // the UI holders are left unchanged.
                        logMessage("Failed to upgrade mecha: ", e.message, "CartridgeLibrary")
                        null
                    }
                    // The refund goes straight to the session and is not sealed or saved here;
                    // rawMaterials.value is left as it was.
                    if (reloaded == null) KineticDataEngine.session.rawMaterials += taken
                    if (reloaded != null) {
                        cartridges.value = reloaded
                        // The selection is found again by absolute path, since the reloaded list
                        // holds new items; it becomes null if the file is no longer listed.
                        selectedCartridge.value = reloaded.firstOrNull { it.file.absolutePath == file.absolutePath }
                        // The UI count is copied from the session, e.g. 6500 before the upgrade
                        // shows 4500 after.
                        rawMaterials.value = KineticDataEngine.session.rawMaterials
                        Toast.makeText(context, localized("g.mecha_upgraded_level_1"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val file = cartridge.file
                // Same guard as action 0 but with a 5000 threshold, and again the click does
                // nothing when it fails.
                if (selectedIndex(unitIndex) >= 0 && rawMaterials.value >= 5000) {
                    val index = unitIndex.value
                    var taken = 0
                    val reloaded: List<CartridgeItem>? = try {
                        val imageBytes = file.readBytes()
                        val fleet = cartridge.fleet
                        val session = KineticDataEngine.session
                        session.rawMaterials = session.rawMaterials - 5000
                        taken = 5000
                        val units = fleet.units.toMutableList()
                        val unit = units[index]
                        // The respawn count lives in the ledger as a single "RESPAWNS_<n>" entry
                        val respawnEntry = unit.ledger.firstOrNull { it.startsWith("RESPAWNS_") }
                        // A missing entry or a suffix that is not a number counts as 0, so the
                        // first purchase writes RESPAWNS_1.
                        val respawns = (respawnEntry?.removePrefix("RESPAWNS_")?.toIntOrNull() ?: 0) + 1
                        // Every RESPAWNS_ entry is dropped and one new entry goes to the end, e.g.
                        // [A, RESPAWNS_2] becomes [A, RESPAWNS_3].
                        val ledger = unit.ledger.filter { !it.startsWith("RESPAWNS_") } + "RESPAWNS_$respawns"
                        units[index] = GhostUnit(
                            id = unit.id,
                            type = unit.type,
                            dna = unit.dna,
                            level = unit.level,
                            grid = unit.grid,
                            originalCreator = unit.originalCreator,
                            forgeDate = unit.forgeDate,
                            cubeLevel = unit.cubeLevel, camoCell = unit.camoCell, camoFinish = unit.camoFinish, squadId = unit.squadId,
                            ledger = ledger
                        )
                        val fleetWithUnits = fleet.copy(units = units)
                        // Unlike action 0 the level is unchanged; the signature still covers only
                        // the unit list, not the whole fleet.
                        val signature = FleetSigner.sign(context, JsonCodec().toJson(units))
                        val updatedFleet = fleetWithUnits.copy(signature = JsonCodec().toJson(signature))
                        val bitmap = decodeCartridge(imageBytes)
                        if (bitmap != null) {
                            val bytes = encodeCartridge(bitmap, JsonCodec().toJson(updatedFleet))
                            file.writeBytes(bytes)
                            CartridgeStore.put(file.name, bytes)
                            val engine = KineticDataEngine
                            engine.seal()
                            SessionStore.save(context, engine.session)
                            loadCartridges(context, listFilter)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        logMessage("Failed to upgrade spawns: ", e.message, "CartridgeLibrary")
                        null
                    }
                    // Same refund rule as action 0: exactly the amount taken goes back to the
                    // session and nothing is saved.
                    if (reloaded == null) KineticDataEngine.session.rawMaterials += taken
                    if (reloaded != null) {
                        cartridges.value = reloaded
                        selectedCartridge.value = reloaded.firstOrNull { it.file.absolutePath == file.absolutePath }
                        // The UI count is copied from the session, e.g. 7000 before the purchase
                        // shows 2000 after.
                        rawMaterials.value = KineticDataEngine.session.rawMaterials
                        Toast.makeText(context, localized("g.respawn_times_increased"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
