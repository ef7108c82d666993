/*
 * A click handler that updates a drone's id in a selection queue. With the deploy flag set, it
 * removes the id. Otherwise it adds the id while the queue holds fewer ids than the capacity, and
 * at capacity it shows a short localized toast instead. It returns Unit in every case.
 */
package com.zenmefen.game.support;

import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;

public final class DroneDeployToggle implements ClickAction {

    public final KineticDataEngine.Drone drone;

    public final int capacity;

    public final ChampionshipLoadoutActivity activity;
    public final ActionQueue selectedIds;
    public final boolean deploy;

    public DroneDeployToggle(boolean z, ActionQueue hashSet, KineticDataEngine.Drone drone, int i, ChampionshipLoadoutActivity championshipLoadoutActivity) {
        this.deploy = z;
        this.selectedIds = hashSet;
        this.drone = drone;
        this.capacity = i;
        this.activity = championshipLoadoutActivity;
    }

    @Override // com.zenmefen.game.support.ClickAction
    public final Object invoke() {
        KineticDataEngine.Drone drone = this.drone;
        boolean z = this.deploy;
        ActionQueue actionQueue = this.selectedIds;
        if (z) {
            actionQueue.remove(drone.getId());
        } else if (actionQueue.size() < this.capacity) {
            actionQueue.add(drone.getId());
        } else {
            String string = LocalizedStringsKt.localize("g.deploy_cap_5_units");
            Toast.makeText(this.activity, string, 0).show();
        }
        return Unit2.INSTANCE;
    }
}
