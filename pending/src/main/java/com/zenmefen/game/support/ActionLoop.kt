package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * One of three coroutine bodies, chosen by [kind]. Each body reads [owner] and [delay] in its own way.
 */
internal class ActionLoop(
    private val owner: Any,
    private val delay: Long,
    private val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            // passes the packed position to the router's position callback once
            0 -> {
                // The cast throws if owner is not a FlingRouter, so kinds 0 and 1 need a router
                // owner.
                val handler = (owner as FlingRouter)
                val onTick = handler.positionCallback
                // The delay value is passed on as packed position bits, not used as a duration.
                onTick.invoke(scope, PackedVector(delay))
            }

            // passes the velocity component along the router's orientation once, sign-flipped when reversed
            1 -> {
                val handler = (owner as FlingRouter)
                val onTick = handler.velocityCallback
                val base = if (handler.reversed) -1.0f else 1.0f
                // Scaling by -1 flips both components, so the chosen axis arrives reversed too.
                val signed = PackedVelocity.scale(delay, base)
                onTick.invoke(
                    scope,
                    if (handler.orientation == ChannelHost.Vertical) PackedVelocity.getY(signed) else PackedVelocity.getX(signed)
                )
            }

            // while the scope is active: render a frame at the current nanoTime, then wait [delay] ms
            else -> {
                val scene = (owner as MapScene)
                // Only cancellation ends this loop; delay also throws on cancellation, so it stops
                // promptly.
                while (scope.isActive) {
                    scene.renderFrame(System.nanoTime())
                    kotlinx.coroutines.delay(delay)
                }
            }
        }
    }
}
