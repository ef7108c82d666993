package com.zenmefen.game.support;

/** Click on a card of a full-screen overlay (kind 13): takes the click, so it does not reach the backdrop behind the card. */
public final class IndexedActions implements ClickAction {
    public final int kind;

    public IndexedActions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
