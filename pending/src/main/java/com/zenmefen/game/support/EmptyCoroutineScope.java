package com.zenmefen.game.support;

import kotlinx.coroutines.CoroutineScope;

public final class EmptyCoroutineScope implements CoroutineScope {
    public static final EmptyCoroutineScope INSTANCE = new EmptyCoroutineScope();

    @Override
    public final CoroutineContextType getCoroutineContext() {
        return DispatcherHolder.context;
    }
}
