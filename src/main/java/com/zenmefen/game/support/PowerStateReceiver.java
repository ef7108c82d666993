package com.zenmefen.game.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmefen.game.KineticDataEngine;

/**
 * PowerStateReceiver — receiver for battery/power-state broadcasts.
 *
 * Updates the engine's charging state when power is connected or disconnected.
 */
public final class PowerStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        KineticDataEngine ctxStore = KineticDataEngine.INSTANCE;
        // Broadcasts that arrive before the engine session exists are dropped, so charging state
        // is only tracked once a session is initialized.
        if (!ctxStore.isSessionInitialized()) return;

        String action = intent == null ? null : intent.getAction();
        // A null intent or action returns here, because switching on a null String would throw a
        // NullPointerException.
        if (action == null) return;

        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                // battery level changes are ignored
                break;
            case Intent.ACTION_POWER_CONNECTED:
                ctxStore.setCharging(true);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                ctxStore.setCharging(false);
                break;
            default:
                // ignore
                break;
        }
    }
}
