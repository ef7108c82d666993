package com.zenmefen.game.common;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.DroneAudio;
import com.zenmefen.game.support.Unit2;

/**
 * The audio panel's audition buttons on the sound owner kept in playback (made on first use with
 * the saved audio settings):
 * kind 0 a tread step (the unit sound's default blip), 1 a unit's death (a heavy explosion),
 * 2 a deploy (the named falling sweep); kind 5 is the DJ section's stop, which stops the theme and
 * any one-shot and makes nothing.
 */
public final class PlaybackCallback implements ClickAction {
    public final Context context;
    public final MutableState playback;
    public final int kind;

    public PlaybackCallback(Context context, MutableState playback, int kind) {
        this.context = context;
        this.playback = playback;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        DroneAudio audio = (DroneAudio) playback.getValue();
        if (kind == 5) {
            if (audio != null) {
                audio.stopMusic();
                audio.stopOneShot();
            }
            return Unit2.INSTANCE;
        }
        if (audio == null) {
            audio = new DroneAudio();
            audio.loadPreferences(context);
            playback.setValue(audio);
        }
        switch (kind) {
            case 0:
                audio.playEffect("tread", 1.0f, 0.0f);
                break;
            case 1:
                audio.playImpact(1.0f, 0.0f, true);
                break;
            default:
                audio.playNamed("deploy", 0.0f);
                break;
        }
        return Unit2.INSTANCE;
    }
}
