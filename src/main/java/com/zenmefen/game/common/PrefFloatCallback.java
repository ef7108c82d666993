/*
 * Handles a slider change of the audio panel: HashCombiner.persist writes the new float to the
 * slider's FloatState and saves it under a preference key picked by kind. The first constructor
 * takes the kind. The second, built with the theme settings, sets kind to -1, so the switch falls
 * through to the default melody-speed key.
 */
package com.zenmefen.game.common;

import android.content.SharedPreferences;

import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.HashCombiner;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.Unit2;

/**
 * A slider of the audio panel: shows the new value and stores it under the slider's preference
 * key. The kind picks the key; the form built with the theme settings is the melody speed.
 */
public final class PrefFloatCallback implements UnaryFunction {
    public final SharedPreferences preferences;
    public final FloatState state;
    public final GameSettings synth;
    public final int kind;

    public PrefFloatCallback(SharedPreferences preferences, FloatState state, int kind) {
        this.preferences = preferences;
        this.state = state;
        this.synth = null;
        this.kind = kind;
    }

    public PrefFloatCallback(SharedPreferences preferences, GameSettings synth, FloatState state) {
        this.preferences = preferences;
        this.state = state;
        this.synth = synth;
        this.kind = -1;
    }

    @Override
    public final Object invoke(Object obj) {
        // The slider passes a boxed Float; any other type throws ClassCastException here.
        float value = (Float) obj;
        String key;
        // Kinds 6 to 15 and any other unlisted value also reach the default key; for example, kind
        // 7 is saved as theme_melody_speed.
        switch (kind) {
            case 0: key = "audio_voice_volume"; break;
            case 1: key = "audio_robot_pitch"; break;
            case 2: key = "audio_robot_speech_rate"; break;
            case 3: key = "audio_robot_echo"; break;
            case 4: key = "audio_fly_rpm"; break;
            case 5: key = "audio_death_boom"; break;
            case 16: key = "audio_master_volume"; break;
            case 17: key = "audio_sfx_volume"; break;
            case 18: key = "audio_music_volume"; break;
            default: key = "theme_melody_speed"; break;
        }
        HashCombiner.persist(state, value, preferences, key, value);
        return Unit2.INSTANCE;
    }
}
