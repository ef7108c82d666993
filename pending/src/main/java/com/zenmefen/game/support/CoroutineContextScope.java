package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds one fixed execution context. toString includes that context to make scopes readable in
 * logs.
 */
public final class CoroutineContextScope implements CoroutineScope {
    public final ExecutionContext context;

    public CoroutineContextScope(ExecutionContext context) {
        this.context = context;
    }

    @Override
    public final ExecutionContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
