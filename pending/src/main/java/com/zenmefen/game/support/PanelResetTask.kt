package com.zenmefen.game.support

class PanelResetTask(
    private val host: Pair2,
    private var step: Int,
    private val stage: Int = 0,
) {
    // Stage 0 moves the panel to [step]; every other stage animates the offset back to zero.
    suspend fun run() {
        if (stage == 0) {
            val panel = host.panel
            // Observers are notified only when the index or offset actually differs, but the
            // update below runs either way.
            if (panel.index.current() != step || panel.offset.current() != 0) {
                host.observer.notifyChanged()
            }
            panel.update(step, 0)
            // Clearing the anchor after the update keeps the next layout from pulling the panel
            // back to an older position.
            panel.anchor = null
            host.remeasurement?.remeasure()
            return
        }
        val totalStrikes = host.animatedOffset
        val animationSpec = AnimationSpecs.springSpec<Float>(0.0f, 400.0f, 1, 0.5f)
        MathUtil.animateTo(totalStrikes, 0.0f, animationSpec)
    }
}
