package com.zenmefen.game.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sound owner's synth: weapon voices on the theme's scale, explosions and the alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioDroneTest {

    private static int audible(short[] samples) {
        int n = 0;
        for (short s : samples) {
            if (Math.abs(s) > 64) n++;
        }
        return n;
    }

    /** Sign changes: twice the pitch for a steady tone. */
    private static int crossings(short[] samples, int from, int to) {
        int n = 0;
        for (int i = from + 1; i < to; i++) {
            if ((samples[i - 1] < 0) != (samples[i] < 0)) n++;
        }
        return n;
    }

    @Test
    public void rendersVoicesExplosionsAndAlarm() {
        EventSequencer synth = new EventSequencer();
        Tuning tuning = new Tuning(null, 3);

        // The alarm: 0.48 s at 22050 Hz.
        short[] alarm = synth.generateAlarm(tuning);
        assertEquals(10584, alarm.length);
        assertTrue(audible(alarm) > alarm.length / 2);

        // A weapon voice follows the scale step it is given.
        short[] low = EventSequencer.generateSound(synth, "railgun", tuning, 0);
        short[] high = EventSequencer.generateSound(synth, "railgun", tuning, 7);
        assertTrue(audible(low) > low.length / 4);
        // The voice carries noise, so the pitches are compared over several renders.
        int lowCrossings = 0;
        int highCrossings = 0;
        for (int i = 0; i < 5; i++) {
            low = EventSequencer.generateSound(synth, "railgun", tuning, 0);
            high = EventSequencer.generateSound(synth, "railgun", tuning, 7);
            lowCrossings += crossings(low, 0, low.length);
            highCrossings += crossings(high, 0, high.length);
        }
        assertTrue(highCrossings > lowCrossings);

        // Power 1 lasts 0.9 s.
        short[] boom = synth.generateExplosion(1f, true);
        assertEquals(19845, boom.length);
        assertTrue(audible(boom) > boom.length / 4);
    }
}
