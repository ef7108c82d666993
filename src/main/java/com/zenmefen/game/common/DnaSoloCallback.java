/*
 * Makes a random 32-digit hex DNA on each tap and hands it to DnaPresetCallback.trigger with the
 * panel's states. The random button then sets the DNA, starts the solo clock and starts the
 * preview just as a preset button does. The fields are the states the trigger needs, captured when
 * the button is built.
 */
package com.zenmefen.game.common;

import android.content.Context;
import android.os.Handler;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.Unit2;

import java.util.Locale;
import java.util.Random;

/** The Dynamic DNA Instrument's random button: a fresh 32-digit DNA, triggered as a preset is. */
public final class DnaSoloCallback implements ClickAction {
    public final GameSettings synth;
    public final Context context;
    public final MutableState dnaHex;
    public final MutableState previewPlaying;
    public final MutableState playback;
    public final Handler handler;
    public final MutableState spectrum;
    public final FloatState intensity;
    public final MutableState goldenRule;
    public final MutableState soloStatus;

    public DnaSoloCallback(GameSettings synth, Context context, MutableState dnaHex, MutableState previewPlaying,
            MutableState playback, Handler handler, MutableState spectrum, FloatState intensity,
            MutableState goldenRule, MutableState soloStatus) {
        this.synth = synth;
        this.context = context;
        this.dnaHex = dnaHex;
        this.previewPlaying = previewPlaying;
        this.playback = playback;
        this.handler = handler;
        this.spectrum = spectrum;
        this.intensity = intensity;
        this.goldenRule = goldenRule;
        this.soloStatus = soloStatus;
    }

    @Override
    public final Object invoke() {
        Random random = new Random();
        // Capacity 32 matches the loop, one character per digit.
        StringBuilder dna = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            // Each digit is an independent nextInt(16), from 0 to 15, turned into one hex
            // character and upper-cased with Locale.ROOT so the device locale cannot change it;
            // for example, 10 gives "a", then "A".
            dna.append(Integer.toHexString(random.nextInt(16)).toUpperCase(Locale.ROOT));
        }
        // trigger writes the DNA into dnaHex and the settings, stamps the seed with the current
        // time and starts the preview only if it is not already playing.
        DnaPresetCallback.trigger(dna.toString(), synth, context, dnaHex, previewPlaying, playback, handler, spectrum,
                intensity, goldenRule);
        return Unit2.INSTANCE;
    }
}
