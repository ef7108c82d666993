package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.server.PhysicsEngine;

/** A unit picked on the map, on the UI thread: the diagnostics preview shows its latest snapshot. */
public final class UnitSelectRunnable implements Runnable {
    public final NativeTvActivity activity;
    public final PhysicsEngine.UnitSnapshot match;

    public UnitSelectRunnable(NativeTvActivity activity, int teamIndex, String unitId, String unitName, String dna, PhysicsEngine.UnitSnapshot match) {
        this.activity = activity;
        this.match = match;
    }

    @Override
    public final void run() {
        if (match != null) activity.diagnosticController.showUnit(match);
    }
}
