package com.zenmefen.game.support;

/** A click handler the hub remembers (kind 9 its back link, 10 a menu card): it runs the given action. */
public final class Invoker implements ClickAction {
    public final int kind;
    public final ClickAction action;

    public Invoker(int kind, ClickAction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
