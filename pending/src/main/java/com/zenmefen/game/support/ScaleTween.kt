package com.zenmefen.game.support

import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Lets [initialVelocity] decay along [behavior]'s decay spec while scrolling [target],
 *  and returns the velocity left when the animation ends or is cancelled. Velocities
 *  whose magnitude is not above 1 are returned as they are. */
internal suspend fun CoroutineScope.flingWithDecay(initialVelocity: Float, behavior: FlingDecayBehavior, target: ScrollTarget): Float {
    // Written as a negated comparison so a NaN velocity is also returned unchanged.
    if (!(abs(initialVelocity) > 1f)) return initialVelocity
    var velocityLeft = initialVelocity
    var lastValue = 0f
    val track = AnimationTrack(floatConverter, 0f, Vector1D(initialVelocity), Long.MIN_VALUE, Long.MIN_VALUE, false)
    try {
        runAnimation(
            track,
            DecayAnimationRun(behavior.decaySpec, floatConverter, track.value, track.velocityVector),
            Long.MIN_VALUE,
        ) {
            val delta = value - lastValue
            val consumed = target.scrollBy(delta)
            lastValue = value
            velocityLeft = velocity
            // Stops once the target takes more than 0.5 less than offered: for example, delta 10
            // with 9.4 consumed, as at a scroll limit.
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
            behavior.frameCount++
        }
    } catch (e: CancellationException) {
        // On cancellation, the velocity is read back from the track instead of from the last
        // frame.
        velocityLeft = track.converter.fromVector(track.velocityVector)
    }
    return velocityLeft
}
