package com.zenmefen.game.common;

import android.content.Context;
import android.os.Handler;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.DroneAudio;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.Unit2;

/**
 * The audio panel's two theme preview buttons. PREVIEW plays the theme at the intensity slider's
 * value; GOLDEN RULE plays it with the slow intensity sweep (the sound owner's looping music),
 * which the slider follows. A tap on the button whose mode is playing stops the theme; otherwise
 * the theme starts in that button's mode. The sound owner is made on first use and kept in
 * playback; its step, intensity and band-level listeners post to the panel's states on the main
 * thread.
 */
public final class PreviewToggleCallback implements ClickAction {
    public final Context context;
    public final MutableState previewPlaying;
    public final MutableState goldenRule;
    public final MutableState playback;
    public final MutableState spectrum;
    public final IntValue previewStep;
    public final Handler handler;
    public final FloatState intensity;
    public final boolean golden;

    /** The PREVIEW button. */
    public PreviewToggleCallback(Context context, MutableState previewPlaying, MutableState playback,
            MutableState goldenRule, MutableState spectrum, IntValue previewStep, Handler handler,
            FloatState intensity) {
        this.context = context;
        this.previewPlaying = previewPlaying;
        this.goldenRule = goldenRule;
        this.playback = playback;
        this.spectrum = spectrum;
        this.previewStep = previewStep;
        this.handler = handler;
        this.intensity = intensity;
        this.golden = false;
    }

    /** The GOLDEN RULE button. */
    public PreviewToggleCallback(Context context, MutableState goldenRule, MutableState playback,
            MutableState previewPlaying, Handler handler, MutableState spectrum, IntValue previewStep,
            FloatState intensity) {
        this.context = context;
        this.previewPlaying = previewPlaying;
        this.goldenRule = goldenRule;
        this.playback = playback;
        this.spectrum = spectrum;
        this.previewStep = previewStep;
        this.handler = handler;
        this.intensity = intensity;
        this.golden = true;
    }

    @Override
    public final Object invoke() {
        MutableState own = golden ? goldenRule : previewPlaying;
        DroneAudio audio = (DroneAudio) playback.getValue();
        if ((Boolean) own.getValue()) {
            if (audio != null) {
                audio.stopMusic();
            }
            previewPlaying.setValue(Boolean.FALSE);
            goldenRule.setValue(Boolean.FALSE);
            return Unit2.INSTANCE;
        }
        start(context, playback, previewPlaying, goldenRule, handler, spectrum, previewStep, intensity, golden);
        return Unit2.INSTANCE;
    }

    /**
     * Starts the theme on the sound owner in playback (made on first use) with the saved audio
     * settings, its listeners on the panel's states (the step only when a step state is given)
     * and the intensity slider's value; golden sweeps the intensity.
     */
    public static void start(Context context, MutableState playback, MutableState previewPlaying,
            MutableState goldenRule, Handler handler, MutableState spectrum, IntValue previewStep,
            FloatState intensity, boolean golden) {
        DroneAudio audio = (DroneAudio) playback.getValue();
        if (audio == null) {
            audio = new DroneAudio();
            playback.setValue(audio);
        }
        audio.loadPreferences(context);
        if (previewStep != null) {
            audio.firstListener = new PreviewListener(handler, previewStep, 0);
        }
        audio.secondListener = new PreviewListener(handler, intensity, 1);
        audio.thirdListener = new PreviewListener(handler, spectrum, 2);
        audio.startMusic(intensity.getFloat(), golden);
        // Golden rule is a mode of the playing preview: the intensity slider stays live in it.
        previewPlaying.setValue(Boolean.TRUE);
        goldenRule.setValue(golden);
    }
}
