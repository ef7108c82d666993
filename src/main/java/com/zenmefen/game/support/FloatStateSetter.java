package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** Slider change of a card's match duration: writes the value into the remembered state. */
public final class FloatStateSetter implements UnaryFunction {
    public final MutableState state;
    public final int kind;

    public FloatStateSetter(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        state.setValue(((Number) value).floatValue());
        return kotlin.Unit.INSTANCE;
    }
}
