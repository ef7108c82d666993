package com.zenmefen.game.support

/** Variant 0 sends [mode] as the camera mode, variant 1 scrolls to [mode],
 *  any other variant animates the scroll position to [mode]. */
class CameraModeTask(private val activity: Any, private val mode: Int, private val variant: Int) {

    suspend operator fun invoke() = runOnce(mode)

    private suspend fun runOnce(mode: Int) {
        // Each variant casts activity to a different type, so a mismatched variant throws
        // ClassCastException.
        when (variant) {
            0 -> (activity as ChampionSetupViewModel).biometricGate.send("camera_mode", mapOf("mode" to mode))
            1 -> (activity as ScrollOwner).scroller.scrollTo(mode)
            else -> {
                val state = (activity as ScrollStateHolder).scrollState
                // Scrolls by the distance from the current position; for example, position 3 and
                // mode 10 scroll by 7.
                animateScrollBy(state, mode - state.position.intValue, defaultScrollAnimation)
            }
        }
    }
}
