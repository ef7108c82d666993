package com.zenmefen.game.support;

/**
 * Click actions chosen by their kind. Kind 27 is the forge unlock card's own click: it does
 * nothing, so a tap on the card does not reach the dimmed backdrop behind it (which dismisses the
 * dialog). Kind 2 closes the boot protocol's screen (its target, TutorialActivity); kind 0 sends a
 * state observer's notifications (its target).
 */
public final class IndexedAction implements ClickAction {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind) {
        this.kind = kind;
        this.target = null;
    }

    public IndexedAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (target != null && kind == 2) {
            ((android.app.Activity) target).finish();
        } else if (target != null && kind == 0) {
            ((ListFactory2) target).sendNotifications();
        }
        return Unit2.INSTANCE;
    }
}
