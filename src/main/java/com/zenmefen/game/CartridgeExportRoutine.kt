package com.zenmefen.game

import android.widget.Toast
import com.zenmefen.game.support.SealedCartridge
import com.zenmefen.game.support.format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Exports the given drones as a cartridge, seals them in the session and shares the file. */
class CartridgeExportRoutine(
    private val activity: CartridgeActivity,
    private val drones: List<KineticDataEngine.Drone>
) {
    suspend operator fun invoke() {
        // ── IO: write the cartridge and return its descriptor ────────────────
        val block = ExportBlock(activity, drones)
        val exported: SealedCartridge? = withContext(Dispatchers.IO, block)

        // The session has not been touched yet, so a failed export leaves every drone in place.
        if (exported == null) {
            Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show()
            return
        }

        // ── Seal phase ───────────────────────────────────────────────────────
        val sealedSet    = exported.sealedIds.toSet()
        // Drones left out of the export.
        val overflowCount = drones.count { it.id !in sealedSet }
        // Only drones actually sealed are removed, and this happens before seal() runs.
        KineticDataEngine.session.drones.removeAll { it.id in sealedSet }
        KineticDataEngine.seal()

        // ── IO: follow-up work after sealing ─────────────────────────────────
        withContext(Dispatchers.IO, SessionLoader(activity))

        // ── UI: status + overflow note + share sheet ──────────────────────────
        activity.tvStatus.setText(R.string.cartridge_ready)

        // The note appears only when some drones were left out of the export.
        if (overflowCount > 0) {
            Toast.makeText(
                activity,
                format("g.sealed_5_max_unit", sealedSet.size, overflowCount),
                Toast.LENGTH_LONG
            ).show()
        }

        activity.shareCartridge(exported.file, "TACTICAL GHOST FLEET ATTACHED")
    }
}
