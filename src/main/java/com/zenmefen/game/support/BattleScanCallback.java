package com.zenmefen.game.support;

import java.nio.charset.StandardCharsets;

/**
 * The proximity notifier's nearby callbacks: kind 0 scans, and a commander it finds is asked for a
 * connection; kind 1 takes what a connected commander sends, its fleet, which waits in the
 * notifier's pending battles until the engine fights it.
 */
public final class BattleScanCallback {
    public final ProximityBattleNotifier notifier;
    public final int kind;

    public BattleScanCallback(ProximityBattleNotifier notifier, int kind) {
        this.notifier = notifier;
        this.kind = kind;
    }

    public void onEndpointFound(String endpointId, String endpointName) {
        notifier.settings.requestConnection(notifier.endpointName(), endpointId, notifier.connectionCallback);
    }

    public void onPayloadReceived(String endpointId, byte[] payload) {
        synchronized (notifier.pendingBattles) {
            notifier.pendingBattles.add(new String(payload, StandardCharsets.UTF_8));
        }
        notifier.settings.disconnectFromEndpoint(endpointId);
        notifier.connected = false;
    }
}
