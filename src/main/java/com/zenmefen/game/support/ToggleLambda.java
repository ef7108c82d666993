package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/**
 * A tap on what a state holds open: kind 28 closes the exchange's scout report, kind 4 closes and
 * kind 6 opens the settings reset dialog.
 */
public final class ToggleLambda implements ClickAction {
    public final MutableState open;
    public final int kind;

    public ToggleLambda(MutableState open, int kind) {
        this.open = open;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 4 || kind == 6) {
            this.open.setValue(kind == 6);
        } else {
            this.open.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
