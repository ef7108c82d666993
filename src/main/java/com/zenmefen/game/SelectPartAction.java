/*
 * Click action that writes a chosen inventory part, or null, into the activity's selectedPart
 * state.
 */
package com.zenmefen.game;

import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.Unit2;

public final class SelectPartAction implements ClickAction {

    public final RosterActivity activity;
    public final boolean clearSelection;
    public final KineticDataEngine.InventoryPart part;

    public SelectPartAction(RosterActivity activity, boolean clearSelection, KineticDataEngine.InventoryPart part) {
        this.activity = activity;
        this.clearSelection = clearSelection;
        this.part = part;
    }

    @Override
    public final Object invoke() {
        // With clearSelection set the stored part is ignored and the selection becomes null.
        KineticDataEngine.InventoryPart it = this.clearSelection ? null : this.part;
        this.activity.selectedPart.setValue(it);
        return Unit2.INSTANCE;
    }
}
