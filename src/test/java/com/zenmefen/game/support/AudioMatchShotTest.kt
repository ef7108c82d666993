package com.zenmefen.game.support

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.view.SurfaceView
import com.zenmefen.game.server.Vector3Snapshot
import com.zenmefen.game.server.VfxBroadcast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections

/** A shot the host scene hears (WEAPON_FIRED): its effect is queued and its voice rendered to a pool track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioMatchShotTest {

    /** A stereo 16-bit stream track that keeps every buffer written to it. */
    private class RecordingTrack(val writes: MutableList<ShortArray>) : AudioTrack(
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build(),
        AudioFormat.Builder().setSampleRate(22050).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(),
        8192, MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE,
    ) {
        override fun write(data: ShortArray, offset: Int, size: Int): Int {
            writes.add(data.copyOfRange(offset, offset + size))
            return size
        }
    }

    /** Waits for [atLeast] buffers, then until none has been written for half a second; the number written. */
    private fun settle(writes: List<ShortArray>, atLeast: Int): Int {
        val deadline = System.currentTimeMillis() + 60_000
        while (writes.size < atLeast && System.currentTimeMillis() < deadline) Thread.sleep(10)
        var last = -1
        while (writes.size != last && System.currentTimeMillis() < deadline) {
            last = writes.size
            Thread.sleep(500)
        }
        return writes.size
    }

    private fun shot(weapon: String) = VfxBroadcast("WEAPON_FIRED", pos = Vector3Snapshot(2.0, 1.0, 3.0), vel = Vector3Snapshot(1.0, 0.0, 0.0),
        weaponType = weapon, sourceId = "U1")

    @Test
    fun shotsQueueTheirEffectAndSoundTheirWeaponThrottledByKind() {
        val context = RuntimeEnvironment.getApplication()
        val host = MapScene(context, SurfaceView(context))
        val writes = Collections.synchronizedList(ArrayList<ShortArray>())
        for (i in 0 until host.alarmSound.trackCount) host.alarmSound.trackPool[i] = RecordingTrack(writes)

        // A railgun: its effect at the muzzle and a heavy one after it, its voice and an impact.
        host.handleVfxBroadcast(shot("railgun"))
        val one = settle(writes, 2)
        assertEquals(listOf("railgun", "heavy"), host.shotVfx.pending.map { it.weaponType })
        assertEquals(listOf(2f, 1f, 3f), host.shotVfx.pending[0].position.toList())
        assertTrue(one >= 2)
        assertTrue(writes.all { it.size % 2 == 0 && it.any { s -> s.toInt() != 0 } })

        // Two heavy shots within 200 ms both show their effects, but only the first sounds.
        host.handleVfxBroadcast(shot("railgun"))
        host.handleVfxBroadcast(shot("railgun"))
        assertEquals(6, host.shotVfx.pending.size)
        // Waits for the sounding shot's voice and impact both: rendered in parallel, one may land well after the other.
        assertEquals(2 * one, settle(writes, 2 * one))

        // A light shot right after a heavy one has its own throttle: it sounds too.
        host.handleVfxBroadcast(shot("railgun"))
        host.handleVfxBroadcast(shot("standard"))
        assertEquals(listOf("railgun", "heavy", "standard"), host.shotVfx.pending.drop(6).map { it.weaponType })
        assertTrue(settle(writes, 3 * one + 1) > 3 * one)
    }
}
