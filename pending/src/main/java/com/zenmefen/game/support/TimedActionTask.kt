/*
 * Forwards bpm and a PackedVector rebuilt from beatPhase's packed value to onTierChange.
 */
package com.zenmefen.game.support

import kotlin.Unit

internal suspend fun timedActionTask(
    onTierChange: suspend (ThrottledDensity, PackedVector) -> Unit,
    bpm: ThrottledDensity,
    beatPhase: OwnerRef
) {
    onTierChange(bpm, PackedVector(beatPhase.packedValue))
}
