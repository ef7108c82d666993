// Stand-in for the Nearby Connections client (play-services-nearby's ConnectionsClient, not served)
// under the code's own name AdvertiserState. The arena link's advertising and discovery start no
// link and fail with "no nearby service". Proximity battles meet one other phone on this machine
// when a run names it in the setting skirmish.nearby.peer: a file holding the payload that phone
// sends. Its discovery finds that peer (its file name is its endpoint id and name), a connection
// request to it is accepted on both sides and its payload is delivered; callbacks run on the main
// thread, as the client's do.
package com.zenmefen.game.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class AdvertiserState {
    public final Registry registry = new Registry();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The peers found by discovery, by endpoint id. */
    private final Map<String, File> found = new HashMap<>();
    /** The connection callbacks of the requests still open, by endpoint id. */
    private final Map<String, BattleConnectionCallback> requested = new HashMap<>();

    public AdvertiserState(Context context) {
    }

    public LinkTask startAdvertising(String name, String serviceId, AdvertisingCallbacks callbacks, AdvertisingOptions options) {
        return LinkTask.failed("no nearby service");
    }

    public LinkTask discover(String serviceId, DiscoveryCallbacks callbacks, DiscoveryOptions options) {
        return LinkTask.failed("no nearby service");
    }

    /** Advertising starts; the peer here only waits to be found, so no one connects to it. */
    public LinkTask startAdvertising(String name, String serviceId, BattleConnectionCallback callbacks, AdvertisingOptions options) {
        return LinkTask.done();
    }

    public LinkTask discover(String serviceId, BattleScanCallback callbacks, DiscoveryOptions options) {
        String path = System.getProperty("skirmish.nearby.peer");
        File peer = path == null ? null : new File(path);
        if (peer != null && peer.isFile()) {
            String id = peer.getName();
            found.put(id, peer);
            main.post(() -> callbacks.onEndpointFound(id, id));
        }
        return LinkTask.done();
    }

    public LinkTask requestConnection(String name, String endpointId, BattleConnectionCallback callbacks) {
        if (!found.containsKey(endpointId)) return LinkTask.failed("endpoint not found");
        requested.put(endpointId, callbacks);
        main.post(() -> callbacks.onConnectionInitiated(endpointId, endpointId));
        return LinkTask.done();
    }

    /** The peer accepts as well: the connection stands and the peer sends its payload. */
    public LinkTask acceptConnection(String endpointId, BattleScanCallback payloadCallback) {
        File peer = found.get(endpointId);
        BattleConnectionCallback callbacks = requested.remove(endpointId);
        if (peer == null || callbacks == null) return LinkTask.failed("no connection to accept");
        byte[] payload;
        try {
            payload = Files.readAllBytes(peer.toPath());
        } catch (Exception e) {
            return LinkTask.failed("endpoint lost");
        }
        main.post(() -> {
            callbacks.onConnectionResult(endpointId, true);
            payloadCallback.onPayloadReceived(endpointId, payload);
        });
        return LinkTask.done();
    }

    /** The payload goes to a found peer, which keeps nothing of it. */
    public LinkTask sendPayload(String endpointId, byte[] payload) {
        return found.containsKey(endpointId) ? LinkTask.done() : LinkTask.failed("endpoint not connected");
    }

    public void disconnectFromEndpoint(String endpointId) {
        requested.remove(endpointId);
    }

    /** Stops advertising and discovery and drops every endpoint. */
    public void reset() {
        found.clear();
        requested.clear();
    }

    public void shutdown() {
        reset();
    }

    /** The holders of the client; a released holder no longer keeps it. */
    public static final class Registry {
        public void release(AdvertiserState client, String holder) {
            client.reset();
        }
    }
}
