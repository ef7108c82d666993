package com.zenmefen.game.support;

/**
 * Click actions that carry nothing but their kind. Kind 27 is the forge unlock card's own click:
 * it does nothing, so a tap on the card does not reach the dimmed backdrop behind it (which
 * dismisses the dialog).
 */
public final class IndexedAction implements ClickAction {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit2.INSTANCE;
    }
}
