package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.NativeTvActivity;

import java.util.Map;

/**
 * Focus fire with hold: p0 is the attacking unit and p1 the target. The marker is
 * spawned on the target only when renderer exists, and the UI task runs either way.
 */
public final class HoldFocusFireAction implements Function2 {
    public final NativeTvActivity activity;

    public HoldFocusFireAction(NativeTvActivity nativeTvActivity) {
        this.activity = nativeTvActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        NativeTvActivity activity = this.activity;
        String str7 = (String) p0;
        String str8 = (String) p1;
        Map event = MapUtilsKt.mapOf(
                new LocalizedString("command", MapUtilsKt.mapOf(
                        new LocalizedString("action", "commander_command"),
                        new LocalizedString("command", "FOCUS_FIRE"),
                        new LocalizedString("targetId", str8),
                        new LocalizedString("unitId", str7),
                        new LocalizedString("hold", Boolean.TRUE))),
                new LocalizedString("player_id", "host"));
        activity.sendEvent("command", event);
        MapScene mapScene3 = activity.renderer;
        if (mapScene3 != null) {
            mapScene3.spawnSelectionMarker(str8);
        }
        activity.runOnUiThread(new UiActionRunnable(activity, 14));
        return Unit2.INSTANCE;
    }
}
