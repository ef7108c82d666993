/*
 * A pointer-input handler that starts a DragMoveHandler in each gesture scope it is invoked with.
 * It passes along the unit id, host view, physics broadcast, selected id, selection callback and
 * five MutableState values, all unchanged.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.zenmefen.game.server.PhysicsStateBroadcast;

public final class PointerSelectHandler implements PointerInputEventHandler {
    public final UnaryFunction onSelect;
    public final MutableState flowF;
    public final MutableState flowG;
    public final MutableState flowH;
    public final MutableState flowI;
    public final MutableState flowJ;

    /**
     * These values are captured at construction and passed to every DragMoveHandler this handler
     * creates.
     */
    public final long unitId1;
    public final View hostView1;
    public final PhysicsStateBroadcast broadcast1;
    public final String selectedId1;

    public PointerSelectHandler(final long unitId, final View view, final PhysicsStateBroadcast physicsStateBroadcast, final String selectedId, final UnaryFunction onSelect, final MutableState flowF, final MutableState flowG, final MutableState flowH, final MutableState flowI, final MutableState flowJ) {
        this.unitId1 = unitId;
        this.hostView1 = view;
        this.broadcast1 = physicsStateBroadcast;
        this.selectedId1 = selectedId;
        this.onSelect = onSelect;
        this.flowF = flowF;
        this.flowG = flowG;
        this.flowH = flowH;
        this.flowI = flowI;
        this.flowJ = flowJ;
    }

    @Override
    public final Object invoke(final PointerInputScope gestureScope, final Continuation continuation) {
        final Object runWithContext = TaskWaitUtils.runWithContext(gestureScope, null, null, new DragMoveHandler(unitId1, hostView1, gestureScope, broadcast1, selectedId1, this.onSelect, this.flowF, this.flowG, this.flowH, this.flowI, this.flowJ), continuation, 7);
        // When the inner call suspends, the COROUTINE_SUSPENDED marker is returned as is, so the
        // caller's coroutine resumes later through the continuation; otherwise the handler
        // finishes with Unit.
        if (runWithContext == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return runWithContext;
        }
        return Unit2.INSTANCE;
    }
}
