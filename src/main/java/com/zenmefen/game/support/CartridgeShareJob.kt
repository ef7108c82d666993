/*
 * Runs the cartridge export on the IO dispatcher, then clears the busy flag and removes the sealed
 * drones from the session before sealing and saving it. It then offers the PNG through a share
 * chooser and finishes the activity; a null result shows a toast instead.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.SessionStore
import com.zenmefen.game.client.ChampionshipExportActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Exports the given cartridges off the main thread, drops the sealed units from the
 *  session, saves it and hands the cartridge PNG to the system share sheet; shows an
 *  export-failed toast when no result comes back. */
internal suspend fun CoroutineScope.shareCartridge(
    context: Context,
    activity: ChampionshipExportActivity,
    cartridges: ActionQueue<DroneOrder>,
    progress: MutableCell<Int>,
    busyFlag: MutableCell<Boolean>,
) {
    // The action's result is cast to a nullable SealedCartridge; null means no export and leads to
    // the toast branch.
    val result = withContext(Dispatchers.IO) { DroneExportAction(cartridges, context, progress)() as SealedCartridge? }
    busyFlag.value = false
    if (result != null) {
        // A set keeps removeAll from scanning the id list once per drone.
        val sealedSet = result.sealedIds.toSet()
        KineticDataEngine.session.drones.removeAll { it.id in sealedSet }
        KineticDataEngine.seal()
        SessionStore.save(context, KineticDataEngine.session)

        // The authority is the package name plus ".provider"; the read-permission flag below lets
        // the chosen app open the file.
        val uri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", result.file)
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT,
                "SKIRMISH CARTRIDGE \u2014 ${cartridges.size} unit${if (cartridges.size != 1) "s" else ""}. Load this card to fight it.")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(share, "TRANSMIT CARTRIDGE"))

        activity.finish()
    } else {
        Toast.makeText(context, localized("g.export_failed"), Toast.LENGTH_SHORT).show()
    }
}
