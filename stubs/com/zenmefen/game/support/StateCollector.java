// Stand-in for the Compose flow collector (a library lambda) that the copied kind 4 of
// CoroutineTask2 collects with on its observer. The source holds no body for it: this one takes each value and
// does nothing with it. Nothing in the program starts that kind.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector<Object> {
    public StateCollector(Object observer, int kind) {
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
