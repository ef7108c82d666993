// Stand-in for Compose's detectTapGestures under the code's own name TapGestures: the real
// androidx.compose.foundation.gestures detectTapGestures, called with the caller's continuation.
// The mask's bits 1 and 2 take the defaults (none) for the double tap and the long press; the
// press handler is always the default, which does nothing.
package com.zenmefen.game.support;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TapGestures {
    private TapGestures() {
    }

    private static final Function3<Object, Object, Object, Object> NO_PRESS = (scope, offset, continuation) -> kotlin.Unit.INSTANCE;

    @SuppressWarnings("unchecked")
    public static Object detectTaps(PointerInputScope scope, Function1 onDoubleTap, Function1 onLongPress, Function1 onTap,
                                    Continuation continuation, int mask) {
        return TapGestureDetectorKt.detectTapGestures(scope, (mask & 1) != 0 ? null : onDoubleTap,
                (mask & 2) != 0 ? null : onLongPress, (Function3) NO_PRESS, onTap, continuation);
    }
}
