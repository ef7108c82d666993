package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** Start button of the multiplayer card: hands the hosting flag and the duration to onStart, then closes the card. */
public final class MultiplayerStartAction implements ClickAction {
    public final BinaryFunction onStart;
    public final ClickAction onBack;
    public final MutableState hosting;
    public final MutableState duration;
    public final int kind;

    public MultiplayerStartAction(BinaryFunction onStart, ClickAction onBack, MutableState hosting, MutableState duration, int kind) {
        this.onStart = onStart;
        this.onBack = onBack;
        this.hosting = hosting;
        this.duration = duration;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        onStart.invoke(hosting.getValue(), duration.getValue());
        onBack.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
