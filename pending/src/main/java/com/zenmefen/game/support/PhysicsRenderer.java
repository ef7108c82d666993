package com.zenmefen.game.support;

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
    public final SettableValue onSelect;
    public final String label;
    public final SettableValue onDismiss;
    public final List items;
    public final SettableValue onTap;
    public final ReadableState palette;
    public final MapBroadcast mapState;
    public final Paint paint;
    public final AssignmentMap startOffset;
    public final AssignmentMap endOffset;
    public final SettableValue onHover;
    public final ReadableState borderPalette;
    public final SettableValue onLongPress;
    public final SettableValue onDrag;
    public final FloatState shape;
    public final SettableValue onRelease;
    public final AnimationClock animation;
    public final SettableValue onDone;

    public PhysicsRenderer(PhysicsStateBroadcast physicsState, MapCanvas viewport, ActionQueue gridState, SettableValue onSelect, String label, SettableValue onDismiss, List items, SettableValue onTap, StateHolder3 palette, MapBroadcast mapState, Paint paint, AssignmentMap startOffset, AssignmentMap endOffset, SettableValue onHover, StateHolder3 borderPalette, SettableValue onLongPress, SettableValue onDrag, FloatState shape, SettableValue onRelease, AnimationClock animation, SettableValue onDone) {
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
