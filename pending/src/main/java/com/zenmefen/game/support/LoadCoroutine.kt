/*
 * Starts a load in one of three ways, chosen by kind. Kind 0 runs a TaskSlot inside a new
 * coroutine scope. Kind 1 runs an effect with a SealToken. Any other kind goes through
 * DelayHelper.
 */
package com.zenmefen.game.support
import androidx.compose.ui.input.pointer.PointerInputScope as GestureScope

import kotlinx.coroutines.coroutineScope

suspend fun loadSource(kind: Int, owner: GestureScope, source: PlaybackCallback) {
    when (kind) {
        0 -> coroutineScope(TaskSlot(owner, source))
        1 -> EffectHelper.runEffect(owner, SealToken(source))
        else -> DelayHelper.delayAndRun(owner, SubId(source, 0), LaneId(source, 0), LaneId(source, 1), KitNode(source, 8))
    }
}
