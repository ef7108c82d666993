package com.zenmefen.game.common;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.DroneAudio;
import com.zenmefen.game.support.Unit2;

/**
 * A button of the audio panel's weapon rack: plays the weapon's voice (on the theme's scale, its
 * root step) through the sound owner kept in playback, made on first use with the saved audio
 * settings, at no distance.
 */
public final class WeaponSfxCallback implements ClickAction {
    public final Context context;
    public final String sound;
    public final MutableState playback;
    public final int kind;

    public WeaponSfxCallback(Context context, String sound, MutableState playback, int kind) {
        this.context = context;
        this.sound = sound;
        this.playback = playback;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        DroneAudio audio = (DroneAudio) playback.getValue();
        if (audio == null) {
            audio = new DroneAudio();
            audio.loadPreferences(context);
            playback.setValue(audio);
        }
        // Mask 4: the distance is left at its default, none.
        DroneAudio.playVoice(audio, sound, 0, 0.0f, 4);
        return Unit2.INSTANCE;
    }
}
