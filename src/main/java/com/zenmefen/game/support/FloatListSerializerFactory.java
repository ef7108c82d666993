package com.zenmefen.game.support;

/**
 * A no-argument action chosen by kind. Kind 27 is the tap on the forge screen's gauge preview,
 * which does nothing: the preview is not the live overlay.
 */
public final class FloatListSerializerFactory implements ClickAction {
    public final int kind;

    public FloatListSerializerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit2.INSTANCE;
    }
}
