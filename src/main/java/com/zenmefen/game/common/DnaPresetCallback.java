package com.zenmefen.game.common;

import android.content.Context;
import android.os.Handler;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.Unit2;

/**
 * A DNA preset button of the theme's Dynamic DNA Instrument: the preset's DNA becomes the theme's
 * code and the solo clock starts now (the theme waits 3 s, then solos for 15 s); the theme preview
 * starts if it is not playing.
 */
public final class DnaPresetCallback implements ClickAction {
    public final String dna;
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

    public DnaPresetCallback(String dna, GameSettings synth, Context context, MutableState dnaHex,
            MutableState previewPlaying, MutableState playback, Handler handler, MutableState spectrum,
            FloatState intensity, MutableState goldenRule, MutableState soloStatus) {
        this.dna = dna;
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
        trigger(dna, synth, context, dnaHex, previewPlaying, playback, handler, spectrum, intensity, goldenRule);
        return Unit2.INSTANCE;
    }

    /** Sets the DNA and the solo's start, and starts the preview when it is not playing. */
    public static void trigger(String dna, GameSettings synth, Context context, MutableState dnaHex,
            MutableState previewPlaying, MutableState playback, Handler handler, MutableState spectrum,
            FloatState intensity, MutableState goldenRule) {
        dnaHex.setValue(dna);
        synth.playerName = dna;
        synth.seed = System.currentTimeMillis();
        if (!(Boolean) previewPlaying.getValue()) {
            PreviewToggleCallback.start(context, playback, previewPlaying, goldenRule, handler, spectrum, null,
                    intensity, false);
        }
    }
}
