/*
 * Registers one default-network callback with the system connectivity service and removes it in
 * stop. start and stop share the manager and callback fields. A missing service or a failed
 * registration leaves callback null, so stop then unregisters nothing.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/** Watches the device's default network while the game server runs and logs when it comes and goes. */
public final class ConnectivityMonitor {
    private ConnectivityManager manager;
    private ConnectivityManager.NetworkCallback callback;

    public void start(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service no callback is created, so stop finds nothing to unregister.
        if (manager == null) return;
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.i("GameServerService", "Network available: " + network);
            }

            @Override
            public void onLost(Network network) {
                Log.w("GameServerService", "Network lost: " + network);
            }
        };
        try {
            // Registration can throw a RuntimeException; the callback is then dropped so stop does
            // not try to unregister it.
            manager.registerDefaultNetworkCallback(callback);
        } catch (RuntimeException e) {
            Log.w("GameServerService", "Network monitor unavailable: " + e.getMessage());
            callback = null;
        }
    }

    public void stop() {
        if (manager != null && callback != null) {
            try {
                // Errors from unregistering are swallowed so that stop always goes on to clear the
                // callback.
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
            }
        }
        // Cleared in every case, so a later stop does nothing until start runs again.
        callback = null;
    }
}
