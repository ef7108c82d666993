/*
 * Runs proximity battles on behalf of a service. start records this notifier as the companion's
 * active instance, advertises under the anonymized player id and discovers other phones on
 * SERVICE_ID. The connection and scan callbacks, both built around this notifier, handle what
 * follows. stop clears queued handler work and shuts the link down, but it releases the active
 * slot only if this notifier still holds it. fleetPayload sends the assigned drones as UTF-8 JSON.
 * showBattleNotification posts a low-importance notice whose title carries the battle history
 * count. broadcastLog echoes log lines to receivers inside this app.
 */
package com.zenmefen.game.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.network.ProximityBattleService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ProximityBattleNotifier {
    public static final NotifierCompanion Companion = new NotifierCompanion();
    public final ProximityBattleService service;
    public final AdvertiserState settings;
    public final JsonCodec queue;
    public final Handler mainHandler;
    /**
     * As a LinkedHashSet, it ignores duplicate entries and iterates in insertion order.
     */
    public final LinkedHashSet pendingBattles;
    public final BattleConnectionCallback connectionCallback;
    public final BattleScanCallback scanCallback;
    public boolean connected;

    public ProximityBattleNotifier(ProximityBattleService service) {
        this.service = service;
        this.settings = EffectHelper.obtain(service);
        this.queue = new JsonCodec();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pendingBattles = new LinkedHashSet();
        this.connectionCallback = new BattleConnectionCallback(this);
        this.scanCallback = new BattleScanCallback(this, 0);
    }

    public static void showBattleNotification(ProximityBattleNotifier notifier, String title, String text) {
        Context context = notifier.service;
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager)systemService;
        // Importance 2 is IMPORTANCE_LOW. Creating the channel on every call is harmless, because
        // the system keeps an existing channel's importance.
        NotificationChannel notificationChannel = new NotificationChannel("street_pass_battles", "Proximity Battle Battles", 2);
        notificationManager.createNotificationChannel(notificationChannel);
        // Notifications need the runtime grant only from API 33 on. A result of 0 means
        // PERMISSION_GRANTED, so any other result skips the post.
        if(Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            Log.w("Bluetooth_Street_Pass", "Notification skipped: POST_NOTIFICATIONS permission not granted.");
            return;
        }
        // The count is read at post time, so a title "Win" with four recorded battles becomes "Win
        // (#4)".
        int battleCount = KineticDataEngine.INSTANCE.getSession().getBattleHistory().size();
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "street_pass_battles");
        notificationBuilder.notification.icon = android.R.drawable.ic_menu_info_details;
        String heading = title + " (#" + battleCount + ")";
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(heading);
        notificationBuilder.contentText = NotificationBuilder.limitLength(text);
        notificationBuilder.priority = -1;
        notificationBuilder.groupKey = "battles";
        notificationBuilder.addFlag(16);
        Notification notification = notificationBuilder.build();
        // Because the id is fixed at 99, each new battle notice replaces the previous one instead
        // of stacking.
        notificationManager.notify(99, notification);
    }

    /**
     * Keeps roster order and keeps only drones whose id appears in the assigned list. If no drone
     * matches, including when nothing is assigned, it returns the whole roster.
     */
    public static List getAssignedDrones() {
        KineticDataEngine engine = KineticDataEngine.INSTANCE;
        List roster = engine.getRoster();
        List assignedIds = engine.getSession().getAssignedProximityBattleDroneIds();
        ArrayList assigned = new ArrayList();
        for(Object drone: roster) {
            if(assignedIds.contains(((KineticDataEngine.Drone)drone).getId())) {
                assigned.add(drone);
            }
        }
        if(!assigned.isEmpty()) {
            roster = assigned;
        }
        return roster;
    }

    public final void broadcastLog(String message) {
        // setPackage limits delivery to receivers in this app's own package.
        Intent intent = new Intent("com.zenmefen.game.TERMINAL_LOG");
        intent.putExtra("log", message);
        Context context = this.service;
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Set while a discovery refresh (ServiceRunnable 7) waits on the handler. */
    public boolean refreshScheduled;

    /** The nearby service of proximity battles: phones find only others that run it. */
    public static final String SERVICE_ID = "com.zenmefen.game.PROXIMITY_BATTLE";

    /** The name this phone goes by nearby: the anonymized player id. */
    public final String endpointName() {
        return KineticDataEngine.getAnonymizedPlayerId(this.service);
    }

    /** What this phone sends a nearby commander: its assigned drones as JSON. */
    public final byte[] fleetPayload() {
        // When no assigned drone is found, the whole roster is what gets sent.
        return this.queue.toJson(getAssignedDrones()).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Advertises this phone and scans for nearby commanders; the engine's battle check takes the
     * fleets they send from this notifier's pending battles.
     */
    public final void start() {
        // Set before advertising starts, so that stop can tell whether this notifier is still the
        // active one.
        Companion.active = this;
        AdvertisingOptions advertising = new TreeSpawnHandler(3).build();
        advertising.strategy = Strategies.POINT_TO_POINT;
        DiscoveryOptions discovery = new TreeSpawnHandler(17).build();
        discovery.strategy = Strategies.POINT_TO_POINT;
        // Both calls return at once. Failures surface only through the attached loggers, so start
        // never reports them to its caller.
        this.settings.startAdvertising(endpointName(), SERVICE_ID, this.connectionCallback, advertising)
                .addOnFailureListener(Constants2.primary, new LinkFailureLogger(8));
        this.settings.discover(SERVICE_ID, this.scanCallback, discovery)
                .addOnFailureListener(Constants2.primary, new LinkFailureLogger(7));
    }

    /**
     * Stops advertising and scanning, with any refresh still queued; the engine no longer takes
     * battles from this notifier.
     */
    public final void stop() {
        // Passing null removes every queued runnable and message on this handler, including a
        // pending refresh.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.settings.shutdown();
        // The identity check means that stopping an older notifier leaves a newer active one
        // attached.
        if (Companion.active == this) {
            Companion.active = null;
        }
    }
}
