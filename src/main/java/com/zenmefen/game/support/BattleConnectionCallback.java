package com.zenmefen.game.support;

/**
 * The proximity notifier's connection callback: a connection with a nearby commander is accepted,
 * its payload going to the notifier's payload callback, and once it stands this phone sends its
 * own fleet.
 */
public final class BattleConnectionCallback {
    public final ProximityBattleNotifier notifier;

    public BattleConnectionCallback(ProximityBattleNotifier notifier) {
        this.notifier = notifier;
    }

    public void onConnectionInitiated(String endpointId, String endpointName) {
        notifier.settings.acceptConnection(endpointId, new BattleScanCallback(notifier, 1));
    }

    public void onConnectionResult(String endpointId, boolean connected) {
        notifier.connected = connected;
        if (connected) {
            notifier.settings.sendPayload(endpointId, notifier.fleetPayload());
        }
    }
}
