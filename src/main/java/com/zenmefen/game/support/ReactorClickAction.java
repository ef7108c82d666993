package com.zenmefen.game.support;

/**
 * A tap on a reactor dock's card: with a drone docked it runs onCharge, on an empty dock it runs
 * onReactor.
 */
public final class ReactorClickAction implements ClickAction {
    public final boolean hasDrone;
    public final ClickAction onCharge;
    public final ClickAction onReactor;
    public final int kind;

    public ReactorClickAction(boolean hasDrone, ClickAction onCharge, ClickAction onReactor, int kind) {
        this.hasDrone = hasDrone;
        this.onCharge = onCharge;
        this.onReactor = onReactor;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (hasDrone) {
            onCharge.invoke();
        } else {
            onReactor.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
