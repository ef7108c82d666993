package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.MutableState;

/** The audio panel's ENGINE audition button (was UiStateSetter's kinds from 29 on). */
public final class EngineSoundAction implements ClickAction {
    public final MutableState state;
    public final Context context;

    public EngineSoundAction(Context context, MutableState playback) {
        this.context = context;
        this.state = playback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = Unit2.INSTANCE;
        MutableState state = this.state;
            // Any kind outside 0 to 28 treats the value as a DroneAudio, creates and stores one on
            // first use with the saved settings, then plays "tank" at gain 1.2 and distance 0.
            {
                DroneAudio d = (DroneAudio) state.getValue();
                if (d == null) {
                    d = new DroneAudio();
                    d.loadPreferences(context);
                    state.setValue(d);
                }
                d.playEffect("tank", 1.2f, 0.0f);
                return unit;
            }
    }
}
