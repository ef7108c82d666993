package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.NativeTvActivity;

/** A tap on the map's ground: a MOVE order to that hex for the selected squad, or else the last picked one. */
public final class GroundMoveAction implements Function2 {
    public final NativeTvActivity activity;

    public GroundMoveAction(NativeTvActivity nativeTvActivity) {
        this.activity = nativeTvActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        NativeTvActivity activity = this.activity;
        // A map tap becomes a MOVE order for the selected squad, or for lastStatus when no
        // squad is selected.
        double doubleValue = (Double) p0;
        double doubleValue2 = (Double) p1;
        NativeTvActivity.Companion nativeTvCompanion3 = NativeTvActivity.Companion;
        MutableState mutableState = activity.selectedSquadId;
        String str = (String) mutableState.getValue();
        if (str == null) {
            str = activity.lastStatus;
        }
        if (str != null) {
            // The hex goes out as the decimal string of the long, not as a number.
            long hex = HexMath.pointToHex(doubleValue, doubleValue2);
            activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("player_id", "host"),
                    new LocalizedString("command", MapUtilsKt.mapOf(
                            new LocalizedString("action", "commander_command"),
                            new LocalizedString("command", "MOVE"),
                            new LocalizedString("squadId", str),
                            new LocalizedString("targetHex", String.valueOf(hex))))));
            // Clearing the selection after sending means the next tap falls back to
            // lastStatus instead of reusing this squad.
            mutableState.setValue(null);
            activity.runOnUiThread(new NarrativeUpdater(activity, str, 3));
        } else {
            // With no squad id at all, no command is sent and only the UI task runs.
            activity.runOnUiThread(new UiActionRunnable(activity, 3));
        }
        return Unit2.INSTANCE;
    }
}
