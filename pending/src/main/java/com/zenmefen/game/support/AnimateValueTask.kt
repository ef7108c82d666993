/*
 * Moves an animated dimension value to a target. It returns at once when the value already equals
 * the target, and snaps when animation is off. Otherwise it picks a tween spec: the enter spec for
 * the four listed event kinds, or, with no event, an exit spec chosen from the current value. When
 * no spec is found it snaps instead of animating.
 */
package com.zenmefen.game.support

suspend fun AnimatedValue.animateValue(target: Float, animate: Boolean, t: ElevationStyle?, wd: InteractionEvent?) {
    if ((value.value as Dimension).value == target) return
    if (!animate) {
        snapTo(Dimension(target))
        return
    }
    val tweenSpec = if (wd != null) {
        when (wd) {
            is MatchSeed -> TransitionSpecs.enterSpec
            is BoundDelegate -> TransitionSpecs.enterSpec
            is EmptyCallback -> TransitionSpecs.enterSpec
            is FocusEvent -> TransitionSpecs.enterSpec
            else -> null
        }
    } else {
        // With no event, a current value of 0 gives the exit spec, 1 gives the hover exit spec,
        // and any other value (say 0.5) gives null, so the change snaps.
        val currentTransition: InteractionEvent? = when ((value.value as Dimension).value) {
            0f -> MatchSeed(0L)
            1f -> EmptyCallback()
            0f -> FocusEvent()
            else -> null
        }
        when (currentTransition) {
            is MatchSeed -> TransitionSpecs.exitSpec
            is BoundDelegate -> TransitionSpecs.exitSpec
            is EmptyCallback -> TransitionSpecs.hoverExitSpec
            is FocusEvent -> TransitionSpecs.exitSpec
            else -> null
        }
    }
    if (tweenSpec != null) runAnimation(Dimension(target), tweenSpec) else snapTo(Dimension(target))
}
