package com.zenmefen.game.support;

/** A click that does nothing, so that it does not reach what lies beneath. */
public final class ConsumedClick implements ClickAction {
    public final int kind;

    public ConsumedClick(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
