package com.zenmefen.game.support

internal suspend fun timedActionTask(
    onTierChange: suspend (ThrottledDensity, PackedVector) -> Unit,
    bpm: ThrottledDensity,
    beatPhase: OwnerRef
) {
    // Rewraps beatPhase's packed value as a PackedVector before handing it on.
    onTierChange(bpm, PackedVector(beatPhase.packedValue))
}
