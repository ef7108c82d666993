/*
 * Pairs a fixed source with a callback that can be set later.
 */
package com.zenmefen.game.support;

public final class Binding {

    public final SourceRef source;

    public CallbackRef callback;

    public Binding(SourceRef type) {
        this.source = type;
    }
}
