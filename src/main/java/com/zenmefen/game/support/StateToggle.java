package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** Click on a flag row of a card (kinds 20 and 21: hosting, consent): flips the flag. */
public final class StateToggle implements ClickAction {
    public final MutableState state;
    public final int kind;

    public StateToggle(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        state.setValue(!(Boolean) state.getValue());
        return kotlin.Unit.INSTANCE;
    }
}
