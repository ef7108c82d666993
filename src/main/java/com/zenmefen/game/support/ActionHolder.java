/*
 * Wraps one ActionSource, fixed at construction.
 */
package com.zenmefen.game.support;

public final class ActionHolder extends ComposedModifierKt {
    public final ActionSource source;

    public ActionHolder(ActionSource actionSource) {
        this.source = actionSource;
    }
}
