package com.zenmefen.game.support

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.model.GhostUnit

/**
 * The cartridge details' season buttons. Built with a [cost] first, it renews the cartridge: the
 * cost comes off the raw materials and the cartridge is written again as forged in [season].
 * Built with the seasons it lags, it breaks the seal: the cartridge's units return to the roster
 * and the cartridge leaves the library, which only the commander who sealed it may do.
 * Either way the session is sealed and saved and the library list reloaded.
 */
class SeasonClickAction private constructor(
    private val renew: Boolean,
    private val cost: Int,
    private val context: Context,
    private val cartridge: LibraryCartridge,
    private val season: Int,
    private val cartridges: MutableState<Any?>,
    private val selected: MutableState<Any?>,
    private val rawMaterials: MutableState<Any?>,
) : ClickAction {

    constructor(context: Context, cartridge: LibraryCartridge, season: Int, seasonsLeft: Int, cartridges: MutableState<Any?>,
                selected: MutableState<Any?>, rawMaterials: MutableState<Any?>) :
        this(false, 0, context, cartridge, season, cartridges, selected, rawMaterials)

    constructor(cost: Int, context: Context, cartridge: LibraryCartridge, season: Int, rawMaterials: MutableState<Any?>,
                cartridges: MutableState<Any?>, selected: MutableState<Any?>) :
        this(true, cost, context, cartridge, season, cartridges, selected, rawMaterials)

    override fun invoke(): Any? {
        if (renew) renewSeason() else breakSeal(context, cartridge, season, cartridges, selected)
        return kotlin.Unit
    }

    private fun renewSeason() {
        val session = KineticDataEngine.session
        if (session.rawMaterials < cost) return
        val file = cartridge.file
        try {
            val bitmap = BitmapCodec.decode(file.readBytes()) ?: return
            val bytes = encodeCartridge(bitmap, JsonCodec().toJson(cartridge.fleet.copy(forgedSeason = season)))
            file.writeBytes(bytes)
            CartridgeStore.put(file.name, bytes)
            session.rawMaterials = session.rawMaterials - cost
            KineticDataEngine.seal()
            SessionStore.save(context, KineticDataEngine.session)
        } catch (e: Exception) {
            LogUtils.logJoined("Failed to renew season: ", e.message, "CartridgeLibrary")
            return
        }
        val reloaded = CartridgeLibraryScreen.loadCartridges(context, season)
        cartridges.value = reloaded
        selected.value = reloaded.firstOrNull { it.file.absolutePath == file.absolutePath }
        rawMaterials.value = KineticDataEngine.session.rawMaterials
        Toast.makeText(context, Localizer.format("g.season_renewed_to_s", season), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Breaks [cartridge]'s seal (own cartridges only) and reloads the library for [season]. */
        fun breakSeal(context: Context, cartridge: LibraryCartridge, season: Int, cartridges: MutableState<Any?>, selected: MutableState<Any?>) {
            if (!cartridge.isSelf) {
                Toast.makeText(context, localized("g.unseal_failed_own_cartridges"), Toast.LENGTH_SHORT).show()
                return
            }
            try {
                val drones = KineticDataEngine.session.drones
                cartridge.fleet.units.filter { unit -> drones.none { it.id == unit.id } }.forEach { drones.add(reclaimed(it)) }
                cartridge.file.delete()
                KineticDataEngine.seal()
                SessionStore.save(context, KineticDataEngine.session)
            } catch (e: Exception) {
                LogUtils.logJoined("Failed to break seal: ", e.message, "CartridgeLibrary")
                return
            }
            cartridges.value = CartridgeLibraryScreen.loadCartridges(context, season)
            selected.value = null
            Toast.makeText(context, localized("g.seal_broken_units_reclaimed"), Toast.LENGTH_SHORT).show()
        }

        /** A sealed unit back as a roster drone, built as the match server builds a cartridge's units. */
        private fun reclaimed(g: GhostUnit): KineticDataEngine.Drone {
            val mobility = when (g.type) { "harvester" -> 0; "silo" -> 0; "tank" -> 40; "goliath" -> 30; "missile" -> 0; "interceptor" -> 75; else -> 50 }
            val mass = when (g.type) { "silo" -> 2.0f; "tank" -> 1.2f; "goliath" -> 1.8f; "missile" -> 2.0f; "interceptor" -> 0.8f; else -> 1.0f }
            return KineticDataEngine.Drone(
                g.id, g.id.takeLast(4),
                baseMass = mass, baseMobility = mobility, grid = g.grid.toMutableList(), cubeLevel = g.level,
                dnaSequence = g.dna, originalCreator = g.originalCreator, forgeDate = g.forgeDate, ledger = g.ledger.toMutableList(),
                camoFinish = g.camoFinish
            )
        }
    }
}
