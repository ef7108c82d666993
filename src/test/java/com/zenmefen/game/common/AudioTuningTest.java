/*
 * Checks that two audio-panel switch callbacks take effect: the underwater toggle must dull the
 * rendered theme, as measured by treble(), and the synth switch must turn drum accent fills off in
 * the settings, the stored preferences and its Compose state. Both callbacks are given
 * GameSettings.DEFAULT, so the test sets fields of that shared object again on the way out.
 */
package com.zenmefen.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.test.core.app.ApplicationProvider;

import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.ThemeEngine;
import com.zenmefen.game.support.Tuning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audio panel's theme switches, as the theme engine then renders them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioTuningTest {

    /** Mean step between neighbouring samples of one channel over a few blocks: the treble. */
    private static double treble() throws Exception {
        // A fresh engine per call, so a drop between two calls can only come from state the toggle
        // changed outside any one engine.
        ThemeEngine engine = new ThemeEngine(new Tuning(null, 3));
        engine.requestedIntensity = 1f;
        double sum = 0;
        int n = 0;
        for (int b = 0; b < 4; b++) {
            short[] block = engine.renderBlock();
            // The stride of 2 compares each even-indexed sample with the one two before it, so one
            // channel of an interleaved pair is measured; a low-pass filter shrinks these steps.
            for (int i = 2; i < block.length; i += 2) {
                sum += Math.abs(block[i] - block[i - 2]);
                n++;
            }
        }
        return sum / n;
    }

    @Test
    public void switchesReachTheThemeAndThePreferences() throws Exception {
        GameSettings settings = GameSettings.DEFAULT;
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE);
        MutableState underwater = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        MutableState drumFills = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
        UnderwaterToggleCallback filter = new UnderwaterToggleCallback(12, settings, underwater);
        try {
            double open = treble();
            filter.invoke(true);
            assertEquals(true, underwater.getValue());
            double muffled = treble();
            // The filtered treble must fall below a third of the open one: with 900 open, muffled
            // passes only under 300.
            assertTrue("underwater low-pass dulls the theme: " + open + " -> " + muffled, muffled * 3 < open);

            new SynthSwitchCallback(prefs, settings, drumFills, 3).invoke(false);
            assertFalse(settings.accentFillsEnabled());
            // With a default of true, a missing key fails here, so the switch has to write false.
            assertFalse(prefs.getBoolean("mod_mutate_drums", true));
            assertEquals(false, drumFills.getValue());
        } finally {
            // Runs whatever the outcome, setting these two fields of the shared DEFAULT settings
            // for later tests.
            settings.showTutorial = false;
            settings.shadows = true;
        }
    }
}
