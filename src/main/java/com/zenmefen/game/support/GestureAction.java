package com.zenmefen.game.support;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function2;

/** The hub's swipe (kind 0): each vertical drag step adds to the distance dragged so far. */
public final class GestureAction implements Function2<PointerInputChange, Float, kotlin.Unit> {
    public final MutableFloatState dragged;
    public final int kind;

    public GestureAction(MutableFloatState dragged, int kind) {
        this.dragged = dragged;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(PointerInputChange change, Float amount) {
        change.consume();
        this.dragged.setFloatValue(this.dragged.getFloatValue() + amount);
        return kotlin.Unit.INSTANCE;
    }
}
