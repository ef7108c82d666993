// Stand-in for kotlinx.coroutines' Flow under the code's own name EventFlow: collect hands on to
// the real Flow.collect with the caller's continuation.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface EventFlow<T> extends Flow<T> {
    @SuppressWarnings("unchecked")
    static Object collect(Flow flow, FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
