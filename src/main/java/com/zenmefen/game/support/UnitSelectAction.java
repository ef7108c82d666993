package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

/** A unit picked on the map: its squad becomes the last picked one, and the unit is selected with its latest snapshot. */
public final class UnitSelectAction implements UnaryFunction {
    public final NativeTvActivity activity;

    public UnitSelectAction(final NativeTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        NativeTvActivity host = this.activity;
        kotlin.Unit unit = Unit2.INSTANCE;

        SceneObject localCustomInfo = (SceneObject) obj;
        final NativeTvActivity.Companion companion3 = NativeTvActivity.Companion;
        localCustomInfo.getClass();
        final String unitSquadId = localCustomInfo.getGroup();
        // Remembers the clicked unit's squad, so QUEUE_TARGET still has a squad when none
        // is marked.
        host.lastStatus = unitSquadId;
        final String clickedUnitId = localCustomInfo.getId();
        host.selectedUnitState.setValue(clickedUnitId);
        // Looks up the clicked unit in the latest physics snapshot. match stays null when
        // there is no state, no data or no id match, and the selection still reaches the
        // UI.
        PhysicsStateBroadcast broadcast = (PhysicsStateBroadcast)host.matchState.getValue();
        PhysicsEngine.UnitSnapshot match = null;
        if (broadcast != null) {
            PhysicsEngine.PhysicsSnapshot snapshot = broadcast.getData();
            if (snapshot != null) {
                Iterable iter = snapshot.getUnits();
                if (iter != null) {
                    for (Object item : iter) {

                        if (Strings.areEqual(((PhysicsEngine.UnitSnapshot)item).getId(), clickedUnitId)) {
                            match = (PhysicsEngine.UnitSnapshot)item;
                            break;
                        }
                    }
                }
            }
        }
        String selectedId = localCustomInfo.getId();
        String dna  = match != null ? match.getDnaSequence() : null;
        String unitName = localCustomInfo.getDisplayName();
        int teamIndex = localCustomInfo.getTeamIndex();
        // UI updates go through runOnUiThread so views are touched only on the main
        // thread.
        host.runOnUiThread(new UnitSelectRunnable(host, teamIndex, selectedId, unitName, dna, match));
        return unit;
    }
}
