// Stand-in for the Compose frame callbacks that the copied kinds 4 and 6 of CoroutineTask2 wait
// a frame with: each takes the frame time and does nothing with it (the kinds only wait for the
// frame).
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class FrameLambdas {
    private FrameLambdas() {
    }

    public static final Function1<Object, Object> FRAME_TICK = frameTimeNanos -> kotlin.Unit.INSTANCE;
    public static final Function1<Object, Object> POSITION_TICK = frameTimeNanos -> kotlin.Unit.INSTANCE;
}
