/*
 * Static pass-throughs to android.media.RoutingSessionInfo.Builder: two methods create a builder,
 * either by copying an existing session or from an id and a client package name, and the others
 * each forward one clear, set or add call. RoutingSessionInfo exists from API level 30, so callers
 * need that level.
 */
package com.zenmefen.game.support;

import android.media.RoutingSessionInfo;
import android.os.Bundle;

public abstract class RoutingSessionHelper {
    /**
     * The copy keeps the existing route lists, so the clear calls are needed before adding routes
     * that should replace them.
     */
    public static RoutingSessionInfo.Builder fromInfo(RoutingSessionInfo routingSessionInfo) {
        return new RoutingSessionInfo.Builder(routingSessionInfo);
    }

    /**
     * Following the platform Builder constructor, str is the session id and str2 the client
     * package name.
     */
    public static RoutingSessionInfo.Builder create(String str, String str2) {
        return new RoutingSessionInfo.Builder(str, str2);
    }

    public static void clearTransferableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearTransferableRoutes();
    }

    public static void clearSelectableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearSelectableRoutes();
    }

    public static void clearDeselectableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearDeselectableRoutes();
    }

    public static void clearSelectedRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearSelectedRoutes();
    }

    /**
     * The int is handed to the platform unchanged and is read as one of its volume-handling
     * constants.
     */
    public static void setVolumeHandling(RoutingSessionInfo.Builder builder, int i) {
        builder.setVolumeHandling(i);
    }

    public static void setControlHints(RoutingSessionInfo.Builder builder, Bundle bundle) {
        builder.setControlHints(bundle);
    }

    public static void addTransferableRoute(RoutingSessionInfo.Builder builder, String str) {
        builder.addTransferableRoute(str);
    }

    public static void addSelectedRoute(RoutingSessionInfo.Builder builder, String str) {
        builder.addSelectedRoute(str);
    }

    public static void addDeselectableRoute(RoutingSessionInfo.Builder builder, String str) {
        builder.addDeselectableRoute(str);
    }
}
