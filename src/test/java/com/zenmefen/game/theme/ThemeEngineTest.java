package com.zenmefen.game.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmefen.game.support.DjState;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.ThemeEngine;
import com.zenmefen.game.support.Tuning;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The synthesised theme: blocks of samples that follow the requested intensity and DJ state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeEngineTest {

    /** The engine as the audio owner builds it: over a Tuning with the default maqam. */
    private static ThemeEngine engine(float intensity) {
        ThemeEngine engine = new ThemeEngine(new Tuning(null, 3));
        engine.requestedIntensity = intensity;
        return engine;
    }

    /** Largest peak of one lane over a number of blocks. */
    private static float lanePeak(ThemeEngine engine, int lane, int blocks) throws Exception {
        float peak = 0f;
        for (int b = 0; b < blocks; b++) {
            engine.renderBlock();
            peak = Math.max(peak, engine.peakLevels[lane]);
        }
        return peak;
    }

    @Test
    public void rendersStereoBlocksThatFollowIntensity() throws Exception {
        ThemeEngine calm = engine(0f);
        List<Integer> steps = new ArrayList<>();
        calm.stepListener = step -> {
            steps.add((Integer) step);
            return kotlin.Unit.INSTANCE;
        };
        short[] block = calm.renderBlock();
        // 150 ms at 22050 Hz, left and right interleaved.
        assertEquals(3307 * 2, block.length);
        int nonZero = 0;
        for (short s : block) {
            if (s != 0) nonZero++;
        }
        assertTrue("the theme is audible", nonZero > block.length / 2);
        assertEquals(Integer.valueOf(0), steps.get(0));
        assertEquals(3307, calm.sampleCounter);

        // The orbit lane (8) plays only above intensity 0.7, the pick lane (2) only above 0.6.
        float calmOrbit = lanePeak(calm, 8, 6);
        ThemeEngine loud = engine(1f);
        float loudOrbit = lanePeak(loud, 8, 6);
        assertEquals(0f, calmOrbit, 0f);
        assertTrue("orbit lane joins at full intensity", loudOrbit > 0f);
        assertEquals(0f, lanePeak(engine(0.5f), 2, 6), 0f);
        assertTrue("pick lane joins at full intensity", lanePeak(engine(1f), 2, 6) > 0f);
    }

    @Test
    public void djStateSilencesItsLanes() throws Exception {
        GameSettings settings = GameSettings.DEFAULT;
        DjState before = settings.djState;
        try {
            // BASE_UNDER_ATTACK drops drums, sub and lead: the lead lane (0) and sub spark lane (9)
            // stay silent while the body lane (1), the pad, plays on.
            settings.djState = DjState.BASE_UNDER_ATTACK;
            ThemeEngine engine = engine(1f);
            float lead = 0f, spark = 0f, body = 0f;
            for (int b = 0; b < 8; b++) {
                engine.renderBlock();
                lead = Math.max(lead, engine.peakLevels[0]);
                spark = Math.max(spark, engine.peakLevels[9]);
                body = Math.max(body, engine.peakLevels[1]);
            }
            assertEquals(0f, lead, 0f);
            assertEquals(0f, spark, 0f);
            assertTrue(body > 0f);

            // LAST_STAND strips the synths (the body lane) and keeps the lone lead.
            settings.djState = DjState.LAST_STAND;
            ThemeEngine lastStand = engine(1f);
            lead = 0f;
            body = 0f;
            for (int b = 0; b < 8; b++) {
                lastStand.renderBlock();
                lead = Math.max(lead, lastStand.peakLevels[0]);
                body = Math.max(body, lastStand.peakLevels[1]);
            }
            assertTrue("the lone lead plays in LAST_STAND", lead > 0f);
            assertEquals(0f, body, 0f);

            settings.djState = DjState.NORMAL;
            ThemeEngine normal = engine(1f);
            assertTrue("lead plays in NORMAL", lanePeak(normal, 0, 8) > 0f);
        } finally {
            settings.djState = before;
        }
    }

    @Test
    public void layerMixerTogglesReachTheEngine() throws Exception {
        GameSettings settings = GameSettings.DEFAULT;
        // Row 0 of the layer mixer is the melody: switched off, the lead lane (0) stays silent.
        com.zenmefen.game.support.BooleanFloatSetter melody =
                new com.zenmefen.game.support.BooleanFloatSetter(settings, 0);
        try {
            melody.invoke(false, 1f);
            assertEquals(0f, lanePeak(engine(1f), 0, 8), 0f);
            melody.invoke(true, 1f);
            assertTrue(lanePeak(engine(1f), 0, 8) > 0f);
        } finally {
            melody.invoke(true, 1f);
        }
    }
}
