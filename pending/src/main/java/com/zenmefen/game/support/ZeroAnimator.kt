package com.zenmefen.game.support

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

/** Steps [velocity] down to zero once per frame; only one run may be active at a time. */
class ZeroAnimator(animationSpec: AnimationSpecBase) {
    val animation = animationSpec.vectorize(Converters.FLOAT)
    var velocity = 0f
    var previousFrameTimeNanos = Long.MIN_VALUE
    var target = ZERO
    var started = false

    suspend fun animateToZero(applyValue: ProgressListener, finished: SessionRequest) {
        // Overlapping runs are rejected. The flag is cleared in finally, so a cancelled run does
        // not block the next one.
        check(!started) { "animateToZero called while previous animation is running" }
        // A scale of zero means animations are off: one frame, then a final jump.
        val durationScale = coroutineContext[ContextKeys.ANIMATION_SCALE]?.scaleFactor ?: 1f
        started = true
        try {
            while (true) {
                // A speed below 0.01 in magnitude counts as stopped; for example, 0.005 ends the
                // loop before any frame.
                if (abs(velocity) < 0.01f) break
                CompositeHash.frameClock(coroutineContext)
                    .awaitFrame(ScaledFrameCallback(durationScale, 2, this, applyValue))
                finished()
                if (durationScale == 0f) break
            }
            // Any leftover nonzero speed gets one last frame with a different callback.
            if (abs(velocity) != 0f) {
                CompositeHash.frameClock(coroutineContext)
                    .awaitFrame(FrameCallback(6, this, applyValue))
                finished()
            }
        } finally {
            previousFrameTimeNanos = Long.MIN_VALUE
            target = ZERO
            started = false
        }
    }

    private companion object {
        private val ZERO = FloatAnimationVector(0f)
    }
}
