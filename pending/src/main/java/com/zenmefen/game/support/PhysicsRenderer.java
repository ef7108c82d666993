/*
 * Captures twenty-one values at construction. When invoked with a draw target, it passes them
 * unchanged, with that target, to CombatDrillsPanel.drawScene. Field order matches drawScene's
 * parameter order, and the DrawCommands argument comes last. The MutableState and State fields
 * hold the references the creator supplied, so any state objects the creator later changes are the
 * ones drawScene receives.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import android.graphics.Paint;

import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.List;

/**
 * Draw callback that forwards its captured state and the draw target to the
 * combat drills panel renderer.
 */
public final class PhysicsRenderer implements UnaryFunction {
    public final PhysicsStateBroadcast physicsState;
    public final MapCanvas viewport;
    public final ActionQueue gridState;
    public final MutableState onSelect;
    public final String label;
    public final MutableState onDismiss;
    public final List items;
    public final MutableState onTap;
    public final State palette;
    public final MapBroadcast mapState;
    public final Paint paint;
    public final AssignmentMap startOffset;
    public final AssignmentMap endOffset;
    public final MutableState onHover;
    public final State borderPalette;
    public final MutableState onLongPress;
    public final MutableState onDrag;
    public final FloatState shape;
    public final MutableState onRelease;
    public final AnimationClock animation;
    public final MutableState onDone;

    /**
     * Stores each argument by reference. The two StateHolder3 arguments are stored in fields typed
     * as State.
     */
    public PhysicsRenderer(PhysicsStateBroadcast physicsState, MapCanvas viewport, ActionQueue gridState, MutableState onSelect, String label, MutableState onDismiss, List items, MutableState onTap, StateHolder3 palette, MapBroadcast mapState, Paint paint, AssignmentMap startOffset, AssignmentMap endOffset, MutableState onHover, StateHolder3 borderPalette, MutableState onLongPress, MutableState onDrag, FloatState shape, MutableState onRelease, AnimationClock animation, MutableState onDone) {
        this.physicsState = physicsState;
        this.viewport = viewport;
        this.gridState = gridState;
        this.onSelect = onSelect;
        this.label = label;
        this.onDismiss = onDismiss;
        this.items = items;
        this.onTap = onTap;
        this.palette = palette;
        this.mapState = mapState;
        this.paint = paint;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.onHover = onHover;
        this.borderPalette = borderPalette;
        this.onLongPress = onLongPress;
        this.onDrag = onDrag;
        this.shape = shape;
        this.onRelease = onRelease;
        this.animation = animation;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object p0) {
        CombatDrillsPanel.drawScene(physicsState, viewport, gridState, onSelect, label, onDismiss, items, onTap, palette, mapState, paint, startOffset, endOffset, onHover, borderPalette, onLongPress, onDrag, shape, onRelease, animation, onDone, (DrawCommands) p0);
        return Unit2.INSTANCE;
    }
}
