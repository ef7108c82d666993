package com.zenmefen.game.support;

public final class NoOpEmitter implements FlowSink {
    public static final NoOpEmitter INSTANCE = new NoOpEmitter();

    @Override
    public final Object emit(Object value, ResumableContinuation continuation) {
        return Unit2.INSTANCE;
    }
}
