package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** A drag's end (GestureHandler kind 1 of this class): the point reached is handed to the target state. */
public final class PointerMoveAction implements Function0<kotlin.Unit> {
    public final MutableState point;
    public final MutableState target;
    public final int kind;

    public PointerMoveAction(MutableState point, MutableState target, int kind) {
        this.point = point;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke() {
        this.target.setValue(this.point.getValue());
        return kotlin.Unit.INSTANCE;
    }
}
