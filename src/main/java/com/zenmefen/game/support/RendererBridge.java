package com.zenmefen.game.support;

import com.zenmefen.game.client.NativeTvActivity;

/**
 * A squad dropped on the map's ground (or, in survival, the focused squad sent there): a MOVE
 * order for the squad to the hex under the point.
 */
public final class RendererBridge {
    public final NativeTvActivity activity;

    public RendererBridge(NativeTvActivity activity) {
        this.activity = activity;
    }

    public final void invoke(String unitId, double x, double z, String squadId) {
        activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("player_id", "host"),
                new LocalizedString("command", MapUtilsKt.mapOf(
                        new LocalizedString("action", "commander_command"),
                        new LocalizedString("command", "MOVE"),
                        new LocalizedString("squadId", squadId),
                        new LocalizedString("targetHex", String.valueOf(HexMath.pointToHex(x, z)))))));
    }
}
