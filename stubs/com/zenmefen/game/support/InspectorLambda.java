// Stand-in for the Compose inspector block (a library lambda) that the copied kind 24 of
// CoroutineTask2 runs on the main thread: it runs the caller's block on the host.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class InspectorLambda implements Function2<Object, Object, Object> {
    public final Object host;
    public final Function2<Object, Object, Object> block;

    @SuppressWarnings("unchecked")
    public InspectorLambda(Object host, Function2 block, Continuation<?> completion, int kind) {
        this.host = host;
        this.block = block;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return block.invoke(host, continuation);
    }
}
