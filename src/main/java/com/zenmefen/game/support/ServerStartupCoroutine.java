/*
 * Coroutine body for a game server service with two modes. Mode 1 only applies the battle config
 * from the intent. Mode 0 builds the match state and game server, starts it on a cached random
 * port and starts UDP discovery on the next port. It then tries Wi-Fi Aware and Nearby
 * advertising, where failures are only logged, installs the announcer, stores the player and
 * spectator URLs, broadcasts a ready intent, applies the battle config and launches the tick loop.
 * An exception before the broadcast stops the service.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenmefen.game.server.GameServerService;

public final class ServerStartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final GameServerService service;
    public final Intent intent;

    public ServerStartupCoroutine(GameServerService service, Intent intent, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy keeps the mode, so a created instance always runs the same branch as its
        // creator.
        return this.mode != 0
            ? new ServerStartupCoroutine(this.service, this.intent, completion, 1)
            : new ServerStartupCoroutine(this.service, this.intent, completion, 0);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches act the same: each call builds a fresh instance and runs it with Unit.
        return this.mode != 0
            ? ((ServerStartupCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE)
            : ((ServerStartupCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        if (this.mode != 0) {
            gk4.s(obj);
            GameServerService.processBattleConfig(this.service, this.intent);
            return kotlin.Unit.INSTANCE;
        }

        Intent intent = this.intent;
        GameServerService svc = this.service;
        gk4.s(obj);
        Log.i("GameServerService", "Network/Ktor scope started.");

        // Stays false until the ready broadcast has been sent, which decides what the catch below
        // does.
        boolean announced = false;
        try {
            MatchState skirmishEngine = new MatchState(svc);
            svc.gameServer = new CastPageRenderer(skirmishEngine, svc);

            // The port is picked at random once and reused afterwards
            if (PortCache.port == null) {
                // IntRange is inclusive, so the port falls in 3000..6000. PortCache.port is
                // static, so later starts in the same process reuse it.
                kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(3000, 6000);
                kotlin.random.Random random = kotlin.random.Random.Default;
                PortCache.port = kotlin.ranges.RangesKt.random(range, random);
            }
            int port = PortCache.port;
            String serverUrl = svc.gameServer.startServer(port);
            String spectatorUrl = kotlin.text.StringsKt.substringBefore(kotlin.text.StringsKt.replace(serverUrl, "ws://", "http://", false), "/game", serverUrl) + "/tv";

            // Discovery listens one port above the game server's reported port, so a server on
            // 6000 puts UDP on 6001.
            UdpServer discoverable = new UdpServer(svc.gameServer.getPort() + 1, skirmishEngine);
            svc.udpServer = discoverable;
            svc.initScope.getClass();
            kotlinx.coroutines.CoroutineDispatcher dispatchers = kotlinx.coroutines.Dispatchers.getIO();
            // The discovery task runs in initScope on the IO dispatcher, so startup does not wait
            // for it.
            CoroutineLauncher.launch(svc.initScope, dispatchers, null,
                new CoroutineTasks(discoverable, null, 11), 2);

            try {
                AwareSessionHolder mesh = new AwareSessionHolder(svc);
                // The holder is kept and given a message handler only if its manager exists and
                // reports available; otherwise it is dropped without a log.
                if (mesh.manager != null && mesh.manager.isAvailable()) {
                    svc.awareHolder = mesh;
                    mesh.messageHandler = new SwitchingLambda(skirmishEngine, 8);
                    if (mesh.manager == null || !mesh.manager.isAvailable()) {
                        Log.e("WifiAwareMesh", "Wi-Fi Aware hardware unavailable or disabled");
                    } else {
                        mesh.manager.attach(new AwareAttachCallback(mesh), mesh.handler);
                    }
                    Log.i("GameServerService", "🟢 Wi-Fi Aware fallback active and listening.");
                }
            } catch (Exception e) {
                Log.w("GameServerService", "Wi-Fi Aware unavailable (hardware/permissions): " + e.getMessage());
            }

            try {
                // Advertising failures are also logged, and startup continues without them.
                svc.getAdvertising().startBroadcasting(serverUrl);
                Log.i("GameServerService", "📡 Nearby broadcast started: ".concat(serverUrl));
            } catch (Exception e) {
                Log.e("GameServerService", "Failed to start Nearby advertising (missing permissions?)", e);
            }

            // announcer is set after discovery and advertising have started and before the URLs
            // are published.
            skirmishEngine.announcer = new Announcer(skirmishEngine, discoverable, svc);

            // Mode 0 is MODE_PRIVATE. apply() writes in the background, so the values are visible
            // in memory right away even before they reach disk.
            SharedPreferences prefs = svc.getSharedPreferences("skirmish_prefs", 0);
            prefs.getClass();
            SharedPreferences.Editor edit = prefs.edit();
            edit.getClass();
            edit.putString("server_url", serverUrl);
            edit.putString("tv_url", spectatorUrl);
            edit.apply();

            Intent serverReadyIntent = new Intent("com.zenmefen.game.SERVER_READY");
            serverReadyIntent.putExtra("wsUrl", serverUrl);
            serverReadyIntent.putExtra("tvUrl", spectatorUrl);
            // setPackage limits delivery to receivers in this app.
            serverReadyIntent.setPackage(svc.getPackageName());
            svc.sendBroadcast(serverReadyIntent);
            // Set only after sendBroadcast returns, so a later failure in battle config or the
            // launch leaves the service running.
            announced = true;

            GameServerService.processBattleConfig(svc, intent);

            // The tick loop is launched in battleScope, and this body returns without waiting for
            // it.
            CoroutineLauncher.launch(svc.battleScope, null, null,
                new ServerTickLoop(skirmishEngine, svc, null), 3);
            return kotlin.Unit.INSTANCE;
        } catch (Exception e) {
            Log.e("GameServerService", "Failed to initialize server coroutine", e);
            // A server that never announced itself is stopped, so the next start sets it up
            // afresh; one already announced stays up for the players it told.
            if (!announced) svc.stopSelf();
            return kotlin.Unit.INSTANCE;
        }
    }
}
