package com.zenmefen.game.common;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.Unit2;

/**
 * A checkbox of the theme's modulation section: shows the new value, stores it and switches the
 * theme setting the kind names (0 root modulation, 1 auto-mutate, 2 arp shift, 3 drum fills).
 */
public final class SynthSwitchCallback implements UnaryFunction {
    public final SharedPreferences preferences;
    public final GameSettings synth;
    public final MutableState state;
    public final int kind;

    public SynthSwitchCallback(SharedPreferences preferences, GameSettings synth, MutableState state, int kind) {
        this.preferences = preferences;
        this.synth = synth;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean on = (Boolean) obj;
        state.setValue(on);
        String key;
        switch (kind) {
            case 0: key = "mod_root_modulation"; synth.showGrid = on; break;
            case 1: key = "mod_auto_mutate"; synth.animated = on; break;
            case 2: key = "mod_mutate_arp"; synth.fullscreen = on; break;
            default: key = "mod_mutate_drums"; synth.shadows = on; break;
        }
        preferences.edit().putBoolean(key, on).apply();
        return Unit2.INSTANCE;
    }
}
