/*
 * Flings a Scroller by turning both velocities into one packed value and panning its drag
 * controller by it.
 */
package com.zenmefen.game.support

import androidx.compose.foundation.gestures.panBy

suspend fun Scroller.flingScroller(velocityX: Float, velocityY: Float) {
    val packedVel = AnimationSpecs.packVelocity(velocityX, velocityY)
    this@flingScroller.dragController.panBy(packedVel)
}
