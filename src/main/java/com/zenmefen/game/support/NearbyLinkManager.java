/*
 * Starts advertising or discovery on a connections client created from the context, both under the
 * service id com.zenmefen.game.TACTICAL_LINK with a point-to-point strategy. Each start builds its
 * options, calls the client, and attaches a failure logger to the returned task. Any exception
 * thrown by the call itself is logged, not rethrown. Before discovering, the manager logs the
 * location permission states and whether system location is on, then resets the client.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

public final class NearbyLinkManager {
    public final Context context;
    public final AdvertiserState connectionsClient;
    public LinkListener listener;

    public NearbyLinkManager(Context context) {
        this.context = context;
        this.connectionsClient = EffectHelper.createClient(context);
    }

    public final void startBroadcasting(String name) {
        // The strategy is set on the builder's options before build, so the built options carry
        // POINT_TO_POINT.
        TreeSpawnHandler treeSpawnHandler = new TreeSpawnHandler(3);
        ((AdvertisingOptions) treeSpawnHandler.options).strategy = Strategies.POINT_TO_POINT;
        AdvertisingOptions advertisingOptions = treeSpawnHandler.build();
        Log.i("Nearby", "ARENA: START BROADCASTING LINK -> ".concat(name));
        try {
            // AdvertisingCallbacks is given this manager, so its callbacks can reach this
            // instance.
            LinkTask task = this.connectionsClient.startAdvertising(name, "com.zenmefen.game.TACTICAL_LINK", new AdvertisingCallbacks(this, 1), advertisingOptions);
            LinkFailureLogger p = new LinkFailureLogger(8);
            // Task failures are logged on Constants2.primary, while synchronous exceptions go to
            // the catch below.
            task.addOnFailureListener(Constants2.primary, p);
        } catch (Exception e) {
            Log.e("Nearby", "Broadcasting failed with exception", e);
        }
    }

    public final void startDiscovery() {
        AdvertiserState client = this.connectionsClient;
        Context context = this.context;
        // A result of 0 is logged as GRANTED and any other value as DENIED.
        int coarsePermission = Objects2.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
        int finePermission = Objects2.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        Object systemService = context.getSystemService("location");
        // A missing location service throws NullPointerException here, outside the try block, so
        // discovery is not attempted.
        systemService.getClass();

        LocationManager locationManager = (LocationManager) systemService;
        boolean isEnabled = LocationState.isEnabled(locationManager);
        Log.i("Nearby", new StringBuilder(HashCombiner.concat("PRE-DISCOVERY CHECK: coarse=", coarsePermission == 0 ? "GRANTED" : "DENIED", ", fine=",
                finePermission == 0 ? "GRANTED" : "DENIED", ", SYSTEM_LOCATION_ENABLED=")).append(isEnabled).toString());
        TreeSpawnHandler builder = new TreeSpawnHandler(17);
        ((DiscoveryOptions) builder.options).strategy = Strategies.POINT_TO_POINT;
        DiscoveryOptions build = builder.build();
        try {
            // reset runs before every discovery attempt, inside the same try as discover.
            client.reset();
            LinkTask task = client.discover("com.zenmefen.game.TACTICAL_LINK", new DiscoveryCallbacks(this), build);
            LinkFailureLogger p2 = new LinkFailureLogger(7);
            task.addOnFailureListener(Constants2.primary, p2);
        } catch (Exception e) {
            Log.e("Nearby", "Discovery failed with exception", e);
        }
    }
}
