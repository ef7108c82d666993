package com.zenmefen.game.support;

public final class EmptyCoroutineScope implements CoroutineScope {
    public static final EmptyCoroutineScope INSTANCE = new EmptyCoroutineScope();

    @Override
    public final CoroutineContextType getCoroutineContext() {
        return DispatcherHolder.context;
    }
}
