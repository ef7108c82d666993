package com.zenmefen.game

import android.util.Log
import com.zenmefen.game.support.DatabaseManager

// A rejected upsert is logged, not rethrown.
suspend fun cloudUpsertTask(key: String) {
    val result = DatabaseManager.uploadCloudSave(key)
    // Success needs no handling; only a failed Result logs its message.
    result.exceptionOrNull()?.let {
        Log.w("DatabaseManager", "Cloud upsert rejected: ${it.message}")
    }
}
