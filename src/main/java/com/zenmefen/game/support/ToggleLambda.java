package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** A tap that closes what a state holds open (kind 28: the exchange's scout report). */
public final class ToggleLambda implements ClickAction {
    public final MutableState open;
    public final int kind;

    public ToggleLambda(MutableState open, int kind) {
        this.open = open;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.open.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}
