package com.zenmefen.game.support;

/**
 * A no-argument factory chosen by kind. Kind 17 makes the main screen's intro flag: a state that
 * starts true, so the boot intro shows until it is dismissed.
 */
public final class MapSerializerLambda implements ClickAction {
    public final int kind;

    public MapSerializerLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return StateFactory.mutableState(Boolean.TRUE);
    }
}
