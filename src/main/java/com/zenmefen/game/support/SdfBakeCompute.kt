package com.zenmefen.game.support

import com.zenmefen.game.client.SdfDebuggerActivity

/**
 * The SDF debugger's bake itself (was BackgroundTaskJob kind 6, the code's PlayVoiceBlock kind 6):
 * the activity's nodes as one distance field, meshed on a 64-cell grid over an 8-unit box centred
 * on the origin; null without nodes.
 */
class SdfBakeCompute(private val activity: SdfDebuggerActivity) {
    fun execute(): MeshData? =
        distanceFieldOf(activity.nodes)?.let { field ->
            buildStandard(field, 64, -4f, -4f, -4f, 4f, 0f, 4f, 4f, 0)
        }
}
