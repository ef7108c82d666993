package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** A tap on a flag held in a state: kind 8 closes (the diagnostics unlock dialog), kind 9 flips it (a squad card's strip). */
public final class Action implements ClickAction {
    public final MutableState flag;
    public final int kind;

    public Action(MutableState flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 9) {
            flag.setValue(!Boolean.TRUE.equals(flag.getValue()));
        } else {
            flag.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
