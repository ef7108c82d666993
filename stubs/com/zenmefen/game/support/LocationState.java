// Stand-in: androidx.core's LocationManagerCompat.isLocationEnabled under the code's own name.
package com.zenmefen.game.support;

import android.location.LocationManager;

public final class LocationState {
    private LocationState() {
    }

    public static boolean isEnabled(LocationManager manager) {
        return androidx.core.location.LocationManagerCompat.isLocationEnabled(manager);
    }
}
