package com.zenmefen.game.support

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * A tap's marker at the tapped position ([packed], an Offset's bits). Its [alpha] runs from 0 to 1
 * (CoroutineTask2 kind 29), after which it leaves the queue it was shown from.
 */
class FleetPresenter(@JvmField val packed: Long) {
    @JvmField
    val alpha: Animatable<Float, AnimationVector1D> = Animatable(0f)
}
