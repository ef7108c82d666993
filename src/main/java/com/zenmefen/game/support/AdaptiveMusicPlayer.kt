package com.zenmefen.game.support

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * The host scene's adaptive music: the synthesised theme played through an AudioTrack while the
 * match runs, its DJ state and intensity set by the scene. Its gain (the sound owner's music volume)
 * and weight scale the music.
 */
class AdaptiveMusicPlayer(val mix: MusicMix, val owner: DroneAudio) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile
    var active = true
    @Volatile
    var playing = false
    val gain: Float get() = owner.musicVolume
    var weight = 1f
    var job: Job? = null
    var track: AudioTrack? = null

    fun createTrack(bufferSize: Int): AudioTrack? = try {
        AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(mix.theme.sampleRate)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .build()
            )
            .setBufferSizeInBytes(bufferSize)
            .build()
    } catch (_: Throwable) {
        null
    }

    /** Writes the theme's blocks to the track at gain × weight × 0.7, the scene's start check, while playing. */
    suspend fun playLoop(track: AudioTrack) {
        while (playing && coroutineContext.isActive) {
            val block = mix.theme.renderBlock()
            val scale = (gain * weight * 0.7f).coerceIn(0f, 1f)
            for (i in block.indices) block[i] = (block[i] * scale).toInt().toShort()
            if (track.write(block, 0, block.size) < 0) break
        }
    }

    fun stopMix() {
        playing = false
        job?.cancel()
        job = null
        track?.let {
            try { it.stop() } catch (_: Throwable) {}
            it.release()
        }
        track = null
    }
}
