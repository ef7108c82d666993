// Stand-in for the Nearby Connections client (play-services-nearby's ConnectionsClient, not served)
// under the code's own name AdvertiserState. No other device is reachable here: advertising and
// discovery start no link, and their tasks fail with "no nearby service".
package com.zenmefen.game.support;

import android.content.Context;

public final class AdvertiserState {
    public final Registry registry = new Registry();

    public AdvertiserState(Context context) {
    }

    public LinkTask startAdvertising(String name, String serviceId, AdvertisingCallbacks callbacks, AdvertisingOptions options) {
        return LinkTask.failed("no nearby service");
    }

    public LinkTask discover(String serviceId, DiscoveryCallbacks callbacks, DiscoveryOptions options) {
        return LinkTask.failed("no nearby service");
    }

    /** Nothing to stop: no advertising or discovery runs here. */
    public void reset() {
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
