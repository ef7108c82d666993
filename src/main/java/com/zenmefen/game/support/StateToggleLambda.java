package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** Flips a boolean state; the main screen's intro overlay uses it (kind 10) to dismiss itself. */
public final class StateToggleLambda implements ClickAction {
    public final MutableState state;
    public final int kind;

    public StateToggleLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        state.setValue(!(Boolean) state.getValue());
        return kotlin.Unit.INSTANCE;
    }
}
