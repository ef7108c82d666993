package com.zenmefen.game.support;

import android.content.Context;
import android.net.wifi.aware.DiscoverySession;
import android.net.wifi.aware.WifiAwareManager;
import android.net.wifi.aware.WifiAwareSession;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function1;

/**
 * The game server's Wi-Fi Aware fallback link: the manager (null where the device has none), the
 * attached session, the published discovery session and the handler of messages that peers send.
 */
public final class AwareSessionHolder {
    public static final String SERVICE_NAME = "skirmish_match";

    public final WifiAwareManager manager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Function1<? super byte[], ?> messageHandler;
    public WifiAwareSession awareSession;
    public DiscoverySession discoverySession;

    public AwareSessionHolder(Context context) {
        this.manager = (WifiAwareManager) context.getSystemService(Context.WIFI_AWARE_SERVICE);
    }
}
