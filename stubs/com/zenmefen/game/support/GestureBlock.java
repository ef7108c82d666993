// Stand-in for the Compose gesture-loop block (a library lambda, kinds 0 and 1) that the copied
// kinds 3 and 11 of CoroutineTask2 run once per gesture. The source holds no body for it: this
// one handles no gesture. Nothing in the program starts those kinds.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class GestureBlock implements Function2<Object, Object, Object> {
    public GestureBlock(Object host, Continuation<?> completion, int kind) {
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
