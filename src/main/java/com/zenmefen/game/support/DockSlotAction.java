/*
 * Keeps one dock slot's rendering arguments so Compose can rerun DockPanels.showDockSlot for that
 * slot alone. Each invoke passes the stored values back unchanged, so the slot redraws without its
 * parent composing again.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.zenmefen.game.KineticDataEngine;
import kotlin.jvm.functions.Function2;

/** Recomposes one dock slot with the arguments and flags it was first called with. */
public final class DockSlotAction implements Function2<Composer, Integer, kotlin.Unit> {
    public final KineticDataEngine.ChargingDock dock;
    public final KineticDataEngine.Drone dockedDrone;
    public final double amps;
    public final float fillRatio;
    public final boolean isDischarging;
    public final Modifier modifier;
    public final ClickAction onSlot;
    /**
     * The caller's changed-flag word. It is kept so the rerun sees the same stability bits the
     * first call had.
     */
    public final int changed;

    public DockSlotAction(KineticDataEngine.ChargingDock dock, KineticDataEngine.Drone dockedDrone, double amps, float fillRatio, boolean isDischarging,
            Modifier modifier, ClickAction onSlot, int changed) {
        this.dock = dock;
        this.dockedDrone = dockedDrone;
        this.amps = amps;
        this.fillRatio = fillRatio;
        this.isDischarging = isDischarging;
        this.modifier = modifier;
        this.onSlot = onSlot;
        this.changed = changed;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // OR-ing in 1 sets the force bit, so a stored 0 becomes 1 and showDockSlot cannot skip.
        // updateChangedFlags then adjusts that word for the rerun, and the force argument plays no
        // part.
        DockPanels.showDockSlot(dock, dockedDrone, amps, fillRatio, isDischarging, modifier, onSlot, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
