/*
 * Pointer-input handler whose kind selects one of two gesture loops. Kind 0 treats params as a
 * MutableState and runs DelayHelper.awaitPointerEventScope with three actions built from that
 * state and selectedUnits. Any other kind treats params as a Context and selectedUnits as a
 * MutableFloatState, and runs DelayHelper.awaitEachGesture. Both branches pass the suspended
 * marker through and otherwise return Unit.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class GestureHandler implements PointerInputEventHandler {
    public final int kind;
    public final Object params;
    public final MutableState selectedUnits;

    public GestureHandler(Object obj, MutableState mutableState, int i) {
        this.kind = i;
        this.params = obj;
        this.selectedUnits = mutableState;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInput, Continuation continuation) {
        int classId = this.kind;
        Object unit = Unit2.INSTANCE;
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        MutableState state = this.selectedUnits;
        Object captured = this.params;
        switch (classId) {
            case 0:
                MutableState mutableState = (MutableState) captured;
                Object awaitPointerEventScope = DelayHelper.awaitPointerEventScope(pointerInput, new UnitWrapper(mutableState, 0), new PointerMoveAction(mutableState, state, 1), new PointerEndAction(mutableState, 0), continuation, 4);
                // Returning the COROUTINE_SUSPENDED marker lets the caller suspend until the
                // delegate resumes the continuation.
                if (awaitPointerEventScope == coroutineSingletons) {
                    return awaitPointerEventScope;
                }
                return unit;
            default:
                Context context = (Context) captured;
                // This cast throws ClassCastException if a state that is not a float state was
                // supplied for this kind.
                MutableFloatState isDragging = (MutableFloatState) state;
                Object awaitEachGesture = DelayHelper.awaitEachGesture(pointerInput, new DrawerDimens(3, context, isDragging), new GestureAction(isDragging, 0), continuation, 5);
                if (awaitEachGesture == coroutineSingletons) {
                    return awaitEachGesture;
                }
                return unit;
        }
    }
}
