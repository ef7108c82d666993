// Stand-in for the Compose callbacks (library lambdas, kinds 3, 7 and 14) that the copied kinds 5
// and 18 of CoroutineTask2 build on two captured values. The source holds no body for them: this
// one does nothing when called. Nothing in the program starts those kinds.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class CallbackLambda implements Function1<Object, kotlin.Unit> {
    public CallbackLambda(int kind, Object first, Object second) {
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        return kotlin.Unit.INSTANCE;
    }
}
