package com.zenmefen.game.support

/** A short sound cue of the host scene; play hands its pitch in hertz to the sound that plays it. */
class AudioCue(private val sound: (Float) -> kotlin.Unit) {
    fun play(pitchHz: Float) = sound(pitchHz)
}
