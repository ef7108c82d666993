package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/**
 * The HUD's side of dragging a reserve drone: the reserve list hands it the drone, where the drag
 * started and where it is now (or a null drone when the drag ends), and the HUD draws the drag
 * line and the ghost from them.
 */
public final class ReserveAssignCallback implements AssignCallback {
    public final MutableState draggedDrone;
    public final MutableState dragPosition;
    public final MutableState dragOrigin;
    public final int kind;

    public ReserveAssignCallback(MutableState draggedDrone, MutableState dragPosition, MutableState dragOrigin, int kind) {
        this.draggedDrone = draggedDrone;
        this.dragPosition = dragPosition;
        this.dragOrigin = dragOrigin;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object drone, Object origin, Object position) {
        draggedDrone.setValue(drone);
        dragOrigin.setValue(origin);
        dragPosition.setValue(position);
        return kotlin.Unit.INSTANCE;
    }
}
