package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/**
 * Clears a dock screen selection (kind 18 the selected dock, which closes its detail sheet; kind
 * 19 the open premium offer).
 */
public final class ClearStateAction implements ClickAction {
    public final MutableState state;
    public final int kind;

    public ClearStateAction(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        state.setValue(null);
        return Unit2.INSTANCE;
    }
}
