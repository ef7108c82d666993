package com.zenmefen.game.support

import android.content.Context
import android.util.Log
import com.zenmefen.game.model.MechaBlueprint

/**
 * A blueprint file read and decoded (was BackgroundTaskJob kind 2, the code's BlueprintLoadTask
 * kind 2). The file ships in the app's assets.
 */
class BlueprintFileLoad(private val context: Context, private val filename: String) {
    fun execute(): MechaBlueprint? = try {
        val jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
        JsonCodec().decode(MechaBlueprint::class.java, jsonString)
    } catch (e: Exception) {
        // A missing file, a read or a decode failure ends as null, so callers only ever see a
        // blueprint or null.
        Log.e("MechaBlueprintLoader", "Failed to load blueprint: $filename", e)
        null
    }
}
