/*
 * Removes one owner's rows for a file name from two remote tables through the Supabase client,
 * logging the outcome instead of throwing.
 */
package com.zenmefen.game.support

import android.util.Log
import io.github.jan.supabase.postgrest.from

class VaultPurger(private val fileName: String, private val ownerId: String) {
    suspend fun run() {
        // ── 1. Cloud Vault Cleanup ──────────────────────────────────────
        try {
            // Both deletes share one try, so a failure here skips the exchange delete and only
            // logs a warning.
            deleteRow(table = "cartridge_vault", ownerId = ownerId, fileName = fileName)
            deleteRow(table = "cartridge_exchange", ownerId = ownerId, fileName = fileName)
            Log.i("SupabaseAuth", "🗄️ Vault & Exchange listing purged: $fileName")
        } catch (e: Throwable) {
            Log.w("SupabaseAuth", "🗄️ Vault delete failed for $fileName: ${e.message}")
        }
    }
    private suspend fun deleteRow(table: String, ownerId: String, fileName: String) {
        LibraryStore.client.from(table).delete {
            filter {
                // Both filters must match, so other owners' rows with the same file name are kept.
                eq("owner_id", ownerId)
                eq("file_name", fileName)
            }
        }
    }
}
