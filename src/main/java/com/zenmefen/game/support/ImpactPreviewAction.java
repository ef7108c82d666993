package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.MutableState;

/** The audio panel's explosion buttons: play the impact with the row's parameters. */
public final class ImpactPreviewAction implements ClickAction {
    public final Object first;
    public final Object second;
    public final Context context;

    public ImpactPreviewAction(Context context, LocalizedString explosionParams, MutableState droneAudioState) {
        this.context = context;
        this.first = explosionParams;
        this.second = droneAudioState;
    }

    @Override
    public final Object invoke() {
                LocalizedString tuple = (LocalizedString) this.first;
                MutableState droneAudioState = (MutableState) this.second;
                // The audio instance is created on first use with the saved settings and stored, so
                // later calls reuse it.
                DroneAudio droneAudio2 = (DroneAudio) droneAudioState.getValue();
                if (droneAudio2 == null) {
                    droneAudio2 = new DroneAudio();
                    droneAudio2.loadPreferences(context);
                    droneAudioState.setValue(droneAudio2);
                }
                // tuple.first must be a Number and tuple.second a Boolean. The middle argument is
                // always 0.
                droneAudio2.playImpact(((Number) tuple.first).floatValue(), 0.0f, (Boolean) tuple.second);
                return Unit2.INSTANCE;
    }
}
