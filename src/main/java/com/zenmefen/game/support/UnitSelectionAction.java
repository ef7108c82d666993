/*
 * Acts as the tap handler for a unit. When invoked with an Offset it ignores the position, sends
 * the unit's id to the callback if enabled, and returns Unit2.INSTANCE in every case.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.server.PhysicsEngine;

// Passes the unit's id to the callback when enabled
public final class UnitSelectionAction implements CommandSender {
    public final boolean enabled;
    public final CommandSender callback;
    public final PhysicsEngine.UnitSnapshot unit;

    public UnitSelectionAction(boolean enabled, CommandSender callback, PhysicsEngine.UnitSnapshot unit) {
        this.enabled = enabled;
        this.callback = callback;
        this.unit = unit;
    }

    @Override
    public Object invoke(Object w) {
        // The cast runs even when disabled, so a non-Offset argument throws ClassCastException in
        // both cases.
        androidx.compose.ui.geometry.Offset world = (androidx.compose.ui.geometry.Offset) w;
        if (enabled) {
            String unitId = unit.getId();
            callback.invoke(unitId);
        }
        return Unit2.INSTANCE;
    }
}
