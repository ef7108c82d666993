package com.zenmefen.game.support

import android.content.Context
import android.util.Base64
import com.zenmefen.game.network.SupabaseAuthManager
import java.io.File

/**
 * Writes this commander's backed-up cartridge files from the cloud vault into
 * filesDir/cartridges, as the vault restore does; returns how many were written.
 */
suspend fun restoreCartridges(context: Context): Int {
    val records = SupabaseAuthManager.restoreVault().getOrNull() ?: return 0
    val dir = File(context.filesDir, "cartridges")
    dir.mkdirs()
    val basePath = dir.canonicalPath + File.separator
    var count = 0
    for (record in records) {
        try {
            val target = File(dir, record.fileName)
            if (target.canonicalPath.startsWith(basePath)) {
                target.writeBytes(Base64.decode(record.payload, Base64.NO_WRAP))
                count++
            }
        } catch (_: Throwable) {}
    }
    return count
}
