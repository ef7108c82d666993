package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Kind 1: the audio panel's watch on its screen's lifecycle. When the screen pauses, the theme
 * preview on the sound owner kept in playback stops, the preview shows as stopped and the band
 * levels fall to zero.
 */
public final class StateObserver implements LifecycleEventObserver {
    public final MutableState playback;
    public final MutableState previewPlaying;
    public final MutableState spectrum;
    public final int kind;

    public StateObserver(MutableState playback, MutableState previewPlaying, MutableState spectrum, int kind) {
        this.playback = playback;
        this.previewPlaying = previewPlaying;
        this.spectrum = spectrum;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            DroneAudio audio = (DroneAudio) playback.getValue();
            if (audio != null) {
                audio.stopMusic();
            }
            previewPlaying.setValue(Boolean.FALSE);
            spectrum.setValue(new float[10]);
        }
    }
}
