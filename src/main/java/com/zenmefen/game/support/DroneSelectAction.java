package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;

/** A reserve drone's card: a tap on a deployed drone adds it to the selection or takes it out. */
public final class DroneSelectAction implements ClickAction {
    public final boolean isDeployed;
    public final ChampionSetupViewModel store;
    public final KineticDataEngine.Drone drone;

    public DroneSelectAction(boolean isDeployed, ChampionSetupViewModel store, KineticDataEngine.Drone drone) {
        this.isDeployed = isDeployed;
        this.store = store;
        this.drone = drone;
    }

    @Override
    public final Object invoke() {
        if (isDeployed) {
            String id = drone.getId();
            if (!store.sessionList.remove(id)) {
                store.sessionList.add(id);
            }
        }
        return Unit2.INSTANCE;
    }
}
