/*
 * Command that runs the wrapped click action only when both enabled and ready are true, ignores
 * its argument, and returns Unit2.INSTANCE in every case.
 */
package com.zenmefen.game.support;

public final class ConditionalAction implements CommandSender {
    public final boolean enabled;
    public final boolean ready;
    public final ClickAction action;

    public ConditionalAction(boolean enabled, boolean ready, ClickAction clickAction) {
        this.enabled = enabled;
        this.ready = ready;
        this.action = clickAction;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.enabled && this.ready) {
            this.action.invoke();
        }
        return Unit2.INSTANCE;
    }
}
