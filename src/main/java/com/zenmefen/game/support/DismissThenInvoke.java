package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** Closes a menu or dialog (its open flag to false), then runs the action. */
public final class DismissThenInvoke implements ClickAction {
    public final ClickAction action;
    public final MutableState open;
    public final int kind;

    public DismissThenInvoke(ClickAction action, MutableState open, int kind) {
        this.action = action;
        this.open = open;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        open.setValue(Boolean.FALSE);
        action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
