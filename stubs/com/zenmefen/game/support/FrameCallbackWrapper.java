// Stand-in for the Compose frame-callback wrapper that the copied kind 4 of CoroutineTask2 waits a
// frame with: it hands the frame time to the wrapped callback.
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class FrameCallbackWrapper implements Function1<Object, Object> {
    public final Function1<Object, Object> callback;

    public FrameCallbackWrapper(int kind, Function1<Object, Object> callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object frameTimeNanos) {
        return callback.invoke(frameTimeNanos);
    }
}
