/*
 * Runs one of five suspending jobs picked by kind, using timeMillis and the untyped target given
 * at construction. Kind 0 awaits a network timeout, 1 steps a state cell on every frame, 2 bakes a
 * debug mesh off the calling thread and registers it with the renderer, 3 animates toward a packed
 * value, and any other kind fails a pending continuation after the delay.
 */
package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import com.google.android.filament.Engine
import com.zenmefen.game.client.SdfDebuggerActivity
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BakeCoroutine(
    private val kind: Int,
    private val timeMillis: Long,
    private val target: Any?,
) {
    suspend fun run(): kotlin.Unit {
        // The target is cast to the type its kind expects, so a null or mismatched target throws
        // before any work starts.
        return when (kind) {
            0 -> runTimedWait(target as NetworkWaiter)
            1 -> runHeatSync(target as MutableCell)
            2 -> runMarchingCubesBake(target as SdfDebuggerActivity)
            3 -> runPackedWait(target as AnimatedValue)
            else -> runDelayedTimeout(target as PendingTimeout)
        }
    }

    private suspend fun runTimedWait(holder: NetworkWaiter): kotlin.Unit {
        val timeout = timeMillis
        holder.network.awaitTimeout(timeout)
    }

    // Takes the first frame time, then keeps stepping the cell on every following frame.
    private suspend fun runHeatSync(cell: MutableCell): kotlin.Unit {
        val heat = Heat(12)
        // The value returned from the first awaited frame is kept as the fixed start passed to
        // every FrameStep.
        val start = (UiDefaults.frameClock(coroutineContext).awaitFrame(heat) as Number).toLong()
        // There is no exit condition, so the loop ends only by an exception such as cancellation.
        while (true) {
            UiDefaults.frameClock(coroutineContext).awaitFrame(FrameStep(start, cell))
        }
    }

    private suspend fun runMarchingCubesBake(activity: SdfDebuggerActivity): kotlin.Unit {
        activity.appendLog("> Initiating Marching Cubes Bake...")
        activity.appendLog("> Oven Size: 8.0 units")
        activity.appendLog("> Resolution: 64^3 (262144 evaluations)")
        val start = System.currentTimeMillis()
        val compute = PlayVoiceBlock(
            activity,
            null,
            6
        )
        // The bake itself runs off the calling thread.
        @Suppress("UNCHECKED_CAST")
        val mesh = withContext(Dispatchers.IO, compute as suspend CoroutineScope.() -> BakedMesh?)
        val elapsed = System.currentTimeMillis() - start
        if (mesh != null) {
            activity.appendLog("> Bake Complete in ${elapsed}ms.")
            // Divides the array length by 6, so 600 entries are logged as 100.
            activity.appendLog("> Generated ${mesh.vertices.size / 6} Vertices.")
            val scene = activity.renderer
            val engine: Engine = scene.engine
            val buffers = MeshBuffers2(engine).build(mesh, null)
            // When build gives null, nothing is registered or spawned and no log line is written.
            if (buffers != null) {
                activity.unitId = ErrorLog.timestampName(System.currentTimeMillis(), "debug_titan_")
                val scene2 = activity.renderer
                val units = scene2.scene.units
                val map = Collections.singletonMap(0, buffers)
                units[activity.unitId] = map
                activity.spawnDebugUnit(0.0, 0.0)
            }
        } else {
            activity.appendLog("> ERROR: Bake returned null.")
        }
    }

    private suspend fun runPackedWait(scene: AnimatedValue): kotlin.Unit {
        val tu = PackedVector(timeMillis)
        scene.runAnimation(
            tu,
            AnimationSpec2.default
        )
    }

    private suspend fun runDelayedTimeout(holder: PendingTimeout): kotlin.Unit {
        val l = timeMillis
        // The two delays add up to timeMillis; for a value under 8 the first delay returns at
        // once, so only 8 ms pass.
        delay(l - 8)
        delay(8L)
        val resume = holder.continuation
        // With no held continuation nothing is resumed; otherwise the waiter fails with
        // FailureResult carrying timeMillis.
        resume?.resumeWith(Result.failure(FailureResult(l)))
    }
}
