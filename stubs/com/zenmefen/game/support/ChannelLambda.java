// Stand-in for the Compose gesture steps (a library lambda, kinds 0 and 1) that the copied kind 18
// of CoroutineTask2 builds on its source. The source holds no body for them: this one does nothing
// when called. Nothing in the program starts that kind.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class ChannelLambda implements Function1<Object, Object> {
    public ChannelLambda(Object source, int kind) {
    }

    @Override
    public Object invoke(Object value) {
        return kotlin.Unit.INSTANCE;
    }
}
