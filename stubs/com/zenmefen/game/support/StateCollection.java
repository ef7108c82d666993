// Stand-in for kotlinx.coroutines' Flow.collect under the code's own name StateCollection: the
// state's real collect into the consumer, called with the caller's continuation.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;

public final class StateCollection {
    private StateCollection() {
    }

    @SuppressWarnings("unchecked")
    public static Object collectInto(ObservedState state, StateConsumer consumer, Continuation continuation) {
        return state.collect(consumer, continuation);
    }
}
