package com.zenmefen.game.support

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block for one-shot sound playback: the recipe travels as owner and the sound name as
 * subject; seed and level are kept for generation and clipping.
 */
internal class OneShotPlayback(
    private val owner: DroneAudio,
    private val subject: String,
    private val seed: Int,
    private val level: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        playOneShot()
    }

    private fun playOneShot() {
        val recipe = owner
        // Failures in generation, scaling, clipping or writing are swallowed, and the inflight
        // counter is still decremented exactly once per run.
        try {
            var finalAudio: ShortArray
            finalAudio = EventSequencer.generateSound(recipe.effects, subject, recipe.scaleState, seed)

            // Scale the samples down and keep them in the 16-bit range.
            if (recipe.sfxVolume < 0.99f) {
                // Example: volume 0.5 turns sample 20000 into 10000. At volume 0.99 or above the
                // samples are left unchanged.
                finalAudio = ShortArray(finalAudio.size) { i ->
                    ((finalAudio[i].toFloat() * recipe.sfxVolume)
                        .toInt()
                        .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()))
                        .toShort()
                }
            }

            // Clipping is only applied for polyphonic recipes.
            if (recipe.spatialEnabled) {
                finalAudio = recipe.processSamples(finalAudio, level)
            }

            DroneAudio.playBuffer(recipe, finalAudio)
        } catch (ignored: Throwable) {
        } finally {
            // Always release the inflight slot.
            recipe.activeVoices.decrementAndGet()
        }
    }
}
