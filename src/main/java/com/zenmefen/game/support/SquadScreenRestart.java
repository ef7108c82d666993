/*
 * Keeps the arguments of the quick-deploy card so that Compose can call DroneSquadAssignment again
 * with the same drones and callbacks. The composer arrives as the first invoke argument, and the
 * second one is not read.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** Recomposition of the quick-deploy card (kind 1) with its captured arguments. */
public final class SquadScreenRestart implements Function2 {
    public final int changed;
    public final int kind;
    public final List drones;
    public final ClickAction onBack;
    public final UnaryFunction onDeploy;

    public SquadScreenRestart(int changed, int kind, List drones, ClickAction onBack, UnaryFunction onDeploy) {
        this.changed = changed;
        this.kind = kind;
        this.drones = drones;
        this.onBack = onBack;
        this.onDeploy = onDeploy;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // The stored changed flags have bit 0 set before they are passed through
        // PortCache.updateChangedFlags.
        GameScreensKt.DroneSquadAssignment(drones, onBack, onDeploy, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
