/*
 * Holds a charging dock, its entry and target lists, a value callback and two click actions. When
 * invoked, it passes them with the composer to DockPanels.showDockDetail. The incoming changed
 * value is only null-checked, and the flags passed on come from ChangedFlags.update(196609)
 * instead.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.KineticDataEngine;

import java.util.List;

public final class ChargeSequenceAction implements BinaryFunction {
    public final KineticDataEngine.ChargingDock dock;
    public final List entries;
    public final List targets;
    public final ValueCallback callback;
    public final ClickAction primaryAction;
    public final ClickAction secondaryAction;

    public ChargeSequenceAction(
            KineticDataEngine.ChargingDock dock, 
            List entries, 
            List targets, 
            ValueCallback callback, 
            ClickAction primaryAction, 
            ClickAction secondaryAction,
            int flags
    ) {
        this.dock = dock;
        this.entries = entries;
        this.targets = targets;
        this.callback = callback;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer uiComposer = (Composer) composer;
        ((Integer) changed).getClass();
        int updatedFlags = ChangedFlags.update(196609);
        // Arguments go through in the order the constructor received them, with composer and flags
        // last.
        DockPanels.showDockDetail(this.dock, 
                                this.entries, 
                                this.targets, 
                                this.callback, 
                                this.primaryAction, 
                                this.secondaryAction, 
                                uiComposer, 
                                updatedFlags);
        return Unit2.INSTANCE;
    }
}
