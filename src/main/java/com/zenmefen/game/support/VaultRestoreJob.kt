/*
 * Fetches cartridge records from the vault, writes each decoded payload under filesDir/cartridges,
 * and reloads the slot's cartridge list. It reports either the restored count or the failure in a
 * toast.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import android.content.Context
import android.util.Base64
import android.widget.Toast
import java.io.File

/**
 * Restores the vault's cartridge records into filesDir/cartridges, reloads the cartridge list
 * for [slotIndex] into [cartridgesFlow] and finally resets [restoredFlag].
 */
internal class VaultRestoreJob(
    private val context: Context,
    private val slotIndex: Int,
    private val cartridgesFlow: MutableCell<List<Any>>,
    private val restoredFlag: MutableCell<Boolean>,
) {
    suspend fun run() {
        val result = LibraryStore.restoreVault()
        result.getOrNull()?.let { records ->
            val dir = File(context.filesDir, "cartridges")
            dir.mkdirs()
            // The trailing separator makes the prefix check reject names that resolve outside the
            // directory, such as "../x" or a sibling "cartridges2".
            val basePath = dir.canonicalPath + File.separator
            var count = 0
            records.forEach { record ->
                try {
                    val target = File(dir, record.fileName)
                    if (target.canonicalPath.startsWith(basePath)) {
                        target.writeBytes(Base64.decode(record.payload, Base64.NO_WRAP))
                        count++
                    }
                } catch (_: Throwable) {}
            }
            cartridgesFlow.value = CartridgeLibraryScreen.loadCartridges(context, slotIndex)
            Toast.makeText(context, Localizer.format("g.vault_cartridge_s_restored", count), Toast.LENGTH_LONG).show()
        }
        result.exceptionOrNull()?.let {
            Toast.makeText(context, Localizer.format("g.vault_restore_failed", it.message), Toast.LENGTH_SHORT).show()
        }
        // The flag is cleared after both the success path and the failure path.
        restoredFlag.value = false
    }
}
