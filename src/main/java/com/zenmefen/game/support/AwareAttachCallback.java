/*
 * Handles the result of attaching to Wi-Fi Aware: on success it stores the session in the shared
 * holder, publishes under the holder's service name, records the publish session once it starts,
 * and forwards each peer message to the holder's current handler. Publish callbacks run on the
 * holder's main-looper handler.
 */
package com.zenmefen.game.support;

import android.net.wifi.aware.AttachCallback;
import android.net.wifi.aware.DiscoverySessionCallback;
import android.net.wifi.aware.PeerHandle;
import android.net.wifi.aware.PublishConfig;
import android.net.wifi.aware.PublishDiscoverySession;
import android.net.wifi.aware.WifiAwareSession;
import android.util.Log;

/** Once attached, publishes the match on Wi-Fi Aware and hands every peer message to the holder's handler. */
public final class AwareAttachCallback extends AttachCallback {
    private final AwareSessionHolder holder;

    public AwareAttachCallback(AwareSessionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAttached(WifiAwareSession session) {
        // No session is an attach that failed.
        if (session == null) { onAttachFailed(); return; }
        // Stored before publishing, so the holder has the session even if publishing never starts.
        holder.awareSession = session;
        PublishConfig config = new PublishConfig.Builder().setServiceName(AwareSessionHolder.SERVICE_NAME).build();
        session.publish(config, new DiscoverySessionCallback() {
            @Override
            public void onPublishStarted(PublishDiscoverySession published) {
                holder.discoverySession = published;
                Log.i("WifiAwareMesh", "Match published on Wi-Fi Aware");
            }

            @Override
            public void onMessageReceived(PeerHandle peer, byte[] message) {
                // The handler is read per message, so one set after publishing still receives
                // later messages; while it is null, messages are dropped, and the sender's peer
                // handle is not used.
                if (holder.messageHandler != null) holder.messageHandler.invoke(message);
            }
        }, holder.handler);
    }

    @Override
    public void onAttachFailed() {
        // Failure only logs; the holder's fields are left as they were.
        Log.e("WifiAwareMesh", "Wi-Fi Aware attach failed");
    }
}
