// Stand-in for Kotlin's coroutine-suspended marker under the code's own name: the real
// COROUTINE_SUSPENDED value.
package com.zenmefen.game.support;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendState() {
    }
}
