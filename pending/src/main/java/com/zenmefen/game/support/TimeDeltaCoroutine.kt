/*
 * Splits a fling velocity between nested-scroll parents and the controller. Parents take a
 * pre-fling share, the controller flings the rest, and parents see the leftover in post-fling. The
 * returned velocity is the total consumed, available minus what remains after post-fling.
 */
package com.zenmefen.game.support

internal class TimeDeltaCoroutine(
    private val controller: DragScrollController,
) {
  internal suspend operator fun invoke(velocity: PackedVelocity): PackedVelocity {
    val available = velocity.packed
    val afterPreFling =
        PackedVelocity.subtract(available, controller.nestedScrollDispatcher.dispatchPreFling(available).packed)
    val remaining = controller.performFling(afterPreFling).packed
    val delta = PackedVelocity.subtract(afterPreFling, remaining)
    val postConsumed = controller.nestedScrollDispatcher.dispatchPostFling(delta, remaining)
    val result = PackedVelocity.subtract(available, PackedVelocity.subtract(remaining, postConsumed.packed))
    return PackedVelocity(result)
  }
}
