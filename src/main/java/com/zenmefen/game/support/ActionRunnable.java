/*
 * Runnable that runs a stored ClickAction. kind selects a switch branch, but every branch,
 * including the default for values outside 0 to 3, makes the same single invoke call. Any kind
 * therefore behaves the same.
 */
package com.zenmefen.game.support;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ClickAction action;

    public ActionRunnable(int i, ClickAction clickAction) {
        this.kind = i;
        this.action = clickAction;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ClickAction clickAction = this.action;
        switch (i) {
            case 0:
                clickAction.invoke();
                return;
            case 1:
                clickAction.invoke();
                return;
            case 2:
                clickAction.invoke();
                return;
            case 3:
                clickAction.invoke();
                return;
            default:
                clickAction.invoke();
                return;
        }
    }
}
