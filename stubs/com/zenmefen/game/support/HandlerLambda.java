// Stand-in for the Compose press handler (a library lambda, kind 3) that the copied kind 18 of
// CoroutineTask2 builds on two captured values. The source holds no body for it: this one does
// nothing when called. Nothing in the program starts that kind.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class HandlerLambda implements Function1<Object, Object> {
    public HandlerLambda(int kind, Object first, Object second) {
    }

    @Override
    public Object invoke(Object value) {
        return kotlin.Unit.INSTANCE;
    }
}
