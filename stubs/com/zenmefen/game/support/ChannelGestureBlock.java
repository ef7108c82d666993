// Stand-in for the Compose gesture block (a library lambda) that the copied kind 18 of
// CoroutineTask2 runs in a coroutine scope with its handlers. The source holds no body for it:
// this one handles no gesture. Nothing in the program starts that kind.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ChannelGestureBlock implements Function2<Object, Object, Object> {
    public ChannelGestureBlock(Object source, Object scope, Object handler, Object callback, Object firstStep,
                               Object secondStep, Object action, Continuation<?> completion) {
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
