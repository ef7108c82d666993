/*
 * ScopeBase subtype that only holds a TransitionData scope.
 */
package com.zenmefen.game.support;

public final class ScopedHolder extends ScopeBase {
    public final TransitionData scope;

    public ScopedHolder(TransitionData scopeVar) {
        this.scope = scopeVar;
    }
}
