/*
 * A single shared CoroutineScope whose context is Kotlin's EmptyCoroutineContext, so it carries no
 * job, dispatcher or other context elements.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class EmptyCoroutineScope implements CoroutineScope {
    public static final EmptyCoroutineScope INSTANCE = new EmptyCoroutineScope();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
