/*
 * Flow collector singleton that ignores every emitted value and returns Unit2.INSTANCE at once,
 * without suspending.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class NoOpEmitter implements kotlinx.coroutines.flow.FlowCollector {
    public static final NoOpEmitter INSTANCE = new NoOpEmitter();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit2.INSTANCE;
    }
}
