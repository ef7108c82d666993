// Stand-in for the Compose gesture callback (a library lambda) that the copied kinds 11 and 14 of
// CoroutineTask2 build on their owner. The source holds no body for it: this one does nothing
// with the event. Nothing in the program starts those kinds.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class GestureCallback implements Function1<Object, Object> {
    public GestureCallback(Object owner, int kind) {
    }

    @Override
    public Object invoke(Object event) {
        return kotlin.Unit.INSTANCE;
    }
}
