/*
 * Pointer input handler that passes its gesture scope to DelayHelper.g with three callbacks. A
 * DispatchAction (tag 11) and a ClampedOffsetUpdater are both bound to the start and end actions
 * and the offset state; a StateCallback (tag 24) is bound to the offset state alone. The enabled
 * flag reaches only the ClampedOffsetUpdater.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.zenmefen.game.support.bt0;
import com.zenmefen.game.support.z74;
import com.zenmefen.game.support.zv0;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final ClickAction onDragEnd;
    public final ClickAction onDragStart;
    public final MutableState offsetState;

    public PointerGestureHandler(ClickAction clickAction, ClickAction clickAction2, MutableState mutableCell, boolean z) {
        this.onDragStart = clickAction;
        this.onDragEnd = clickAction2;
        this.offsetState = mutableCell;
        this.enabled = z;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(z74 gestureScope, Continuation continuation) {
        Object result = DelayHelper.g(gestureScope, new DispatchAction(this.onDragStart, this.onDragEnd, this.offsetState, 11), new StateCallback(this.offsetState, 24), new ClampedOffsetUpdater(this.onDragStart, this.onDragEnd, this.offsetState, this.enabled), continuation, 1);
        // Follows the Kotlin suspension convention: a COROUTINE_SUSPENDED result is returned so
        // the caller suspends, and any other result completes as Unit.
        return result == zv0.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
