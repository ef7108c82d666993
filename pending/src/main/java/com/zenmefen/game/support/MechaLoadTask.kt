/*
 * Holds two suspending tasks. `loadBlueprint` reads a named blueprint on the IO dispatcher and
 * bakes its parts on the Default dispatcher. It then creates an engine entity, registers it under
 * new keys on the activity and reports each stage in the `test_log` view. `connect` opens a Ktor
 * websocket through the `ApiClient`'s HTTP client, stores the session and completes the deferred.
 * It then passes every binary frame to `onBinaryFrame` until receiving fails.
 */
package com.zenmefen.game.support

import android.widget.TextView
import com.zenmefen.game.R
import com.zenmefen.game.client.VfxTestActivity
import com.zenmefen.game.model.MechaBlueprint
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readBytes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MechaLoadTask {
    /**
     * Loads the named blueprint, bakes its mesh and shows it in the 3D viewport.
     */
    suspend fun loadBlueprint(activity: VfxTestActivity, name: String) {
        // Call this from the main thread, because `test_log` is written both before and after the
        // context switches, and `withContext` returns to the caller's dispatcher.
        activity.findViewById<TextView>(R.id.test_log).text = "⏳ Loading $name..."
        val blueprint: MechaBlueprint? = withContext(Dispatchers.IO) {
            BlueprintRepository.load(name)
        }

        if (blueprint != null) {
            val parts = CoroutineLauncher.toPartConfigs(blueprint)
            val baked = withContext(Dispatchers.Default) { MeshBaker.bake(parts) }
            
            if (baked != null) {
                val entity = EngineHelper(activity.renderer.engine).createEntity(baked, null)
                // If no entity is created, the keys are kept and the log shows the failure.
                if (entity != null) {
                    // Both keys embed the current time in milliseconds, so each successful load
                    // registers its entity under a fresh blueprint code, at index 0.
                    activity.blueprintCode = "DNA_${System.currentTimeMillis()}"
                    activity.unitIdPrefix = "test_unit_${System.currentTimeMillis()}"
                    activity.renderer.zoneVisualizer.entityMaps[activity.blueprintCode] = mapOf(0 to entity)
                    
                    // Units spawned from the previous blueprint are cleared before the physics
                    // snapshot is pushed.
                    activity.spawnedUnits.clear()
                    activity.pushPhysicsSnapshot()
                    
                    activity.findViewById<TextView>(R.id.test_log).text = "📁 LOADED: $name (${parts.size} parts)"
                } else {
                    activity.findViewById<TextView>(R.id.test_log).text = "❌ Entity creation failed for $name"
                }
            } else {
                activity.findViewById<TextView>(R.id.test_log).text = "❌ Bake failed for $name"
            }
        } else {
            activity.findViewById<TextView>(R.id.test_log).text = "❌ Failed to parse $name"
        }
    }

    suspend fun connect(client: ApiClient, url: String, connected: CompletableDeferred<Boolean>) {
        try {
            client.httpClient.webSocket(urlString = url) {
                // The session is stored before `connected` completes, so a coroutine resumed by
                // `true` already finds `client.session` set.
                client.session = this
                connected.complete(true)
                val frame = incoming.receive()
                if (frame is Frame.Binary) {
                    client.onBinaryFrame(frame.readBytes())
                }
                // Non-binary frames are skipped, and the loop only ends when `receive` throws, for
                // example when the incoming channel closes.
                while (true) {
                    val binFrame = incoming.receive()
                    if (binFrame is Frame.Binary) {
                        client.onBinaryFrame(binFrame.readBytes())
                    }
                }
            }
        } catch (e: Exception) {
            // A failure before the handshake reports `false`, while a later failure leaves the
            // earlier `true` in place.
            if (!connected.isCompleted) connected.complete(false)
            // Cancellation is rethrown so the calling coroutine cancels normally, while every
            // other error ends the connection quietly.
            if (e is CancellationException) throw e
        }
    }
}
