package com.zenmefen.game.support

import com.zenmefen.game.client.SdfDebuggerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The SDF debugger's bake (was BakeCoroutine kind 2): the loaded nodes baked into one mesh off the
 * main thread (SdfBakeCompute), kept in the scene's unit bakes under a new id, and the debug unit
 * spawned with it at the origin.
 */
class SdfBakeTask(private val activity: SdfDebuggerActivity) {
    suspend fun run() {
        activity.appendLog("> Initiating Marching Cubes Bake...")
        activity.appendLog("> Oven Size: 8.0 units")
        activity.appendLog("> Resolution: 64^3 (262144 evaluations)")
        val start = System.currentTimeMillis()
        // The bake itself runs off the calling thread.
        val mesh = withContext(Dispatchers.IO) { SdfBakeCompute(activity).execute() }
        // The elapsed time includes the switch to the IO dispatcher as well as the bake itself.
        val elapsed = System.currentTimeMillis() - start
        if (mesh != null) {
            activity.appendLog("> Bake Complete in ${elapsed}ms.")
            activity.appendLog("> Generated ${mesh.vertexCount} Vertices.")
            val scene = activity.renderer
            val buffers = EngineHelper(scene.engine).bake(mesh, null)
            if (buffers != null) {
                // unitId is set before it is used as the key, so the spawned unit finds its mesh.
                activity.unitId = "debug_titan_" + System.currentTimeMillis()
                scene.modelPrebakeSystem.monolithic[activity.unitId] = mapOf(0 to buffers)
                activity.spawnDebugUnit(0.0, 0.0)
            }
        } else {
            activity.appendLog("> ERROR: Bake returned null.")
        }
    }
}
