// Stand-in for Compose's forEachGesture under the code's own name GestureLoops: the real
// androidx.compose.foundation.gestures forEachGesture, called with the caller's continuation.
package com.zenmefen.game.support;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class GestureLoops {
    private GestureLoops() {
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public static Object forEachGesture(PointerInputScope scope, Function2 block, Continuation continuation) {
        return ForEachGestureKt.forEachGesture(scope, block, continuation);
    }
}
