package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sound owner: a cue the game plays is rendered, shaped and written to a pool track. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioOwnerTest {

    /** A stereo 16-bit stream track that keeps every buffer written to it in writes. */
    private static final class RecordingTrack extends AudioTrack {
        final List<short[]> writes;

        RecordingTrack(List<short[]> writes) {
            super(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build(),
                    new AudioFormat.Builder().setSampleRate(22050).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(),
                    8192, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
            this.writes = writes;
        }

        @Override
        public int write(short[] data, int offset, int size) {
            writes.add(Arrays.copyOfRange(data, offset, offset + size));
            return size;
        }
    }

    @Test
    public void aWeaponCueReachesAPoolTrackAsStereo() throws Exception {
        DroneAudio audio = new DroneAudio();
        assertTrue(audio.audioReady);
        List<short[]> writes = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < audio.trackCount; i++) {
            audio.trackPool[i] = new RecordingTrack(writes);
        }

        // As the scene plays an attack: a weapon voice on the theme's scale, 120 units away.
        DroneAudio.playVoice(audio, "railgun", 2, 120f, 8);
        long deadline = System.currentTimeMillis() + 60000; // the voice renders on a worker thread
        while (writes.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(1, writes.size());
        short[] out = writes.get(0);
        int mono = EventSequencer.generateSound(new EventSequencer(), "railgun", new Tuning(null, 3), 2).length;
        assertEquals(2 * mono, out.length);
        // Both channels carry the same voice; only the first and last 64 values are ramped.
        int audible = 0;
        for (int i = 64; i < out.length - 64; i += 2) {
            assertEquals(out[i], out[i + 1]);
            if (Math.abs(out[i]) > 64) audible++;
        }
        assertTrue(audible > mono / 4);
        // The first value is faded in from silence.
        assertEquals(0, out[0]);
        while (audio.activeVoices.get() != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(0, audio.activeVoices.get());

        // Beyond 480 units a voice is dropped before it takes a slot; at volume 0 nothing plays.
        DroneAudio.playVoice(audio, "railgun", 2, 500f, 8);
        assertEquals(0, audio.activeVoices.get());
        audio.masterVolume = 0f;
        audio.playShot(10f);
        assertEquals(0, audio.activeVoices.get());
        audio.release();
    }
}
