package com.zenmefen.game.support;

/** A dock panel's own click (kind 12): it does nothing, so taps on the panel do not reach the scrim behind it. */
public final class ClickConsumer implements ClickAction {
    public final int kind;

    public ClickConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit2.INSTANCE;
    }
}
