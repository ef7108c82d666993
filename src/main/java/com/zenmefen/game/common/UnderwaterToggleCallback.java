/*
 * Handles the underwater switch's change: the new on/off value goes first into the Compose state
 * that draws the checkbox, then into the shared settings object.
 */
package com.zenmefen.game.common;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.Unit2;

/** The theme mixer's underwater switch: the theme's low-pass at the menu cutoff, on or off. */
public final class UnderwaterToggleCallback implements UnaryFunction {
    public final int kind;
    public final GameSettings synth;
    public final MutableState state;

    public UnderwaterToggleCallback(int kind, GameSettings synth, MutableState state) {
        this.kind = kind;
        this.synth = synth;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Boolean; a null or another type throws on the cast or the
        // unboxing.
        boolean on = (Boolean) obj;
        state.setValue(on);
        // The switch lands in the settings' showTutorial field, and unlike the modulation
        // checkboxes nothing is written to preferences.
        synth.showTutorial = on;
        return Unit2.INSTANCE;
    }
}
