/*
 * Routes each value emitted into this collector to one action chosen by `kind`, with `target` cast
 * to the type that action needs. Kinds 1 and 2 take a map and queue UI runnables on a lobby or TV
 * host activity. Kind 3 parses a JSON live-sync message and rebuilds a mecha on a
 * `VfxTestActivity`. Kind 0 refreshes input-method state. Every other kind writes the value as a
 * float into a `MechaOpState`.
 */
package com.zenmefen.game.support

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.gson.JsonParser
import com.zenmefen.game.client.LobbyActivity
import com.zenmefen.game.client.TvHostActivity
import com.zenmefen.game.client.VfxTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The runtime type of `target`, and of the emitted value, must match `kind`, because every branch
 * casts without checking and a mismatch throws `ClassCastException` inside `emit`.
 */
internal class ActivityEventCollector(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val map = value as Map<*, *>
                val activity = target as LobbyActivity
                // The two runnables are handed to the UI thread in this order, so
                // `ActivityRunnable` kind 2 runs before `UiRunnable` 18 sees the map.
                activity.runOnUiThread(ActivityRunnable(activity, 2))
                activity.runOnUiThread(UiRunnable(18, map, activity))
            }
            2 -> {
                val map = value as Map<*, *>
                val activity = target as TvHostActivity
                activity.runOnUiThread(UiRunnable(28, map, activity))
            }
            3 -> { applyLiveSync((value) as String)
            }
            0 -> {
                val controller = target as InputMethodHelper
                // `invalidateInput` only exists from API 34, so on older devices this branch does
                // nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    val manager: InputMethodManager = controller.inputMethodManager()
                    val view = controller.view as View
                    ImeApi34.invalidateInput(manager, view)
                }
            }
            else -> { (target as MechaOpState).floatState.setFloat((value as Number).toFloat())
            }
        }
    }
    suspend fun applyLiveSync(json: String) {
        val activity = target as VfxTestActivity
        try {
            val root = JsonParser.parseString(json).asJsonObject
            // A message of any other type, or one with no `type`, is dropped without feedback.
            if (root["type"]?.asString != "LIVE_MECHA_SYNC") return

            val parts = root.getAsJsonArray("parts")
            // A message without `material` falls back to "VERTEX_COLOR".
            val mat   = root["material"]?.asString ?: "VERTEX_COLOR"

            // If Gson yields null for the `parts` value, the bone list becomes empty instead of
            // failing.
            val boneParts = activity.gson.fromJson(parts, Array<BoneNode>::class.java)
                ?.toList() ?: emptyList()

            // ⚡ Re-bake on background thread
            val baked = withContext(Dispatchers.Default) { MeshBaker.bake(boneParts) } ?: return
            // A null bake result has already returned early, so `showSyncedMecha` only ever
            // receives a baked mesh.
            withContext(Dispatchers.Main) {
                activity.showSyncedMecha(baked, mat, boneParts)
            }
        } catch (e: Exception) {
            // A parse, cast or bake exception is shown as a short toast on the main thread, with
            // "Sync parse error" used when the exception has no message.
            withContext(Dispatchers.Main) { Toast.makeText(activity, e.message ?: "Sync parse error", Toast.LENGTH_SHORT).show() }
        }
    }


}
