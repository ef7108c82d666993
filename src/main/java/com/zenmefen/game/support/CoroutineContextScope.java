/*
 * A coroutine scope that returns the context it was built with. Its text form shows that context.
 */
package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineContextScope implements CoroutineScope {
    public final kotlin.coroutines.CoroutineContext context;

    public CoroutineContextScope(kotlin.coroutines.CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        // The text form embeds the context's own toString, for example
        // "CoroutineScope(coroutineContext=...)".
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
