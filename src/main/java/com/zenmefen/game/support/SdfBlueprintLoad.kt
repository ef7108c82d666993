package com.zenmefen.game.support

import com.zenmefen.game.client.SdfDebuggerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The SDF debugger's blueprint read (was InitialLoad kind 10): loads goliath_titan.json off the
 * main thread, keeps its CSG nodes on the activity and logs how far they reach.
 */
class SdfBlueprintLoad(private val activity: SdfDebuggerActivity) {
    suspend fun run() {
        // This is shown before the load starts, so it stays visible while the file is read on the
        // IO dispatcher.
        activity.terminalLog.text = "> Loading goliath_titan.json..."
        // Null means the file was missing or could not be parsed.
        val blueprint = withContext(Dispatchers.IO) { BlueprintFileLoad(activity, "goliath_titan.json").execute() }
        if (blueprint != null) {
            val parsed = toPartConfigs(blueprint)
            activity.nodes = parsed
            activity.appendLog("> SUCCESS: Parsed " + parsed.size + " CSG Nodes.")
            val nodes = activity.nodes
            activity.appendLog("--- BOUNDING MATH ANALYSIS ---")
            // Maxima start at 0, so a model lying wholly below or behind the origin still
            // reports 0.
            var maxY = 0.0f
            var maxX = 0.0f
            var maxZ = 0.0f
            for (node in nodes) {
                val offsetY = node.offsetY
                // Y uses the signed offset because only the top matters, while X and Z use
                // absolute offsets to give a symmetric extent. For example, scaleY 2.0 at
                // offsetY 1.8 gives a top of 2.8.
                val top = node.scaleY * 0.5f + offsetY
                val absX = Math.abs(node.offsetX)
                val width = node.scaleX * 0.5f + absX
                val absZ = Math.abs(node.offsetZ)
                val depth = node.scaleZ * 0.5f + absZ
                maxY = Math.max(maxY, top)
                maxX = Math.max(maxX, width)
                maxZ = Math.max(maxZ, depth)
                activity.appendLog("Node [" + node.id + "] -> Y-Top: " + top)
            }
            activity.appendLog("------------------------------")
            activity.appendLog("Highest Point: Y = " + maxY)
            activity.appendLog("Widest Point: X = \u00b1" + maxX)
            activity.appendLog("Deepest Point: Z = \u00b1" + maxZ)
            // 2.5 is half of the 5.0 grid extent named in the warning.
            if (maxY > 2.5f) {
                activity.appendLog("\u26a0\ufe0f WARNING: Y > 2.5! Head will be decapitated by a 5.0f Marching Cubes grid.")
            }
            if (maxZ > 2.5f) {
                activity.appendLog("\u26a0\ufe0f WARNING: Z > 2.5! Railguns will pierce the baking boundary, causing texture corruption.")
            }
        } else {
            activity.appendLog("> ERROR: Could not find or parse JSON.")
        }
    }
}
