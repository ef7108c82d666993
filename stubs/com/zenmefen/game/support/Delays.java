// Stand-in for kotlinx.coroutines' delay under the code's own name Delays: the real delay, called
// with the caller's continuation.
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

public final class Delays {
    private Delays() {
    }

    public static Object delay(long timeMillis, Continuation<? super kotlin.Unit> continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }
}
