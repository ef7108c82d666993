// Stand-in for androidx.core's ServiceCompat.startForeground under the code's own name: the game
// server's notification (id 1) with the connected-device service type that the manifest declares.
package com.zenmefen.game.support;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;

public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void start(Service service, Notification notification) {
        ServiceCompat.startForeground(service, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
