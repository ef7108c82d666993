package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.NativeTvActivity;

import java.util.Map;

/**
 * A tap on a unit icon of the HUD (p0 the unit id, p1 hold): with hold, puts the unit on hold or
 * releases the one held; without, orders focus fire on it.
 */
public final class UnitIconTapAction implements Function2 {
    public final NativeTvActivity activity;

    public UnitIconTapAction(NativeTvActivity nativeTvActivity) {
        this.activity = nativeTvActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        NativeTvActivity activity = this.activity;
        String str5 = (String) p0;
        boolean hold = (Boolean) p1;
        MapScene mapScene2 = activity.renderer;
        // Unlike the default branch, this one requires renderer and throws when it is
        // null.
        if (mapScene2 == null) {
            ObjectEquality.throwUninitializedProperty("renderer");
            throw null;
        }
        // With hold set, holding the unit that already has focus releases it, and any
        // other unit is put on hold.
        if (hold) {
            // Outside survival mode the left side is null, so a non-null unit id always
            // takes the HOLD branch.
            if (ObjectEquality.areEqual(mapScene2.isSurvival() ? mapScene2.getFocusId() : null, str5)) {
                // A release clears viewportHeight and the selection and sets dirty before
                // stance NONE is sent for the unit.
                mapScene2.setViewportHeight(0);
                mapScene2.setSelectedId(null);
                mapScene2.setDirty(true);
                activity.sendEvent("command", MapUtilsKt.mapOf(
                        new LocalizedString("command", MapUtilsKt.mapOf(
                                new LocalizedString("action", "commander_command"),
                                new LocalizedString("command", "STANCE"),
                                new LocalizedString("stance", "NONE"),
                                new LocalizedString("unitId", str5))),
                        new LocalizedString("player_id", "host")));
                activity.runOnUiThread(new UiActionRunnable(activity, 15));
            } else {
                mapScene2.selectUnit(mapScene2.getAlternateMode(), str5);
                activity.sendEvent("command", MapUtilsKt.mapOf(
                        new LocalizedString("command", MapUtilsKt.mapOf(
                                new LocalizedString("action", "commander_command"),
                                new LocalizedString("command", "HOLD"),
                                new LocalizedString("unitId", str5))),
                        new LocalizedString("player_id", "host")));
                activity.runOnUiThread(new UiActionRunnable(activity, 16));
            }
        } else {
            // Without hold this is a focus-fire order on str5. The attacker is
            // focusNames[viewportWidth], and it is left out of the command when that index
            // is out of range.
            String[] focusNames = mapScene2.focusNames;
            String unitId = (String) ArrayHelpers.elementOrNull(mapScene2.getViewportWidth(), focusNames);
            // The map is mutable, so unitId can be added afterwards, and it keeps its keys
            // in insertion order.
            Map linkedHashMapOf = MapUtilsKt.linkedMapOf(new LocalizedString("action", "commander_command"),
                    new LocalizedString("command", "FOCUS_FIRE"), new LocalizedString("targetId", str5));
            if (unitId != null) {
                linkedHashMapOf.put("unitId", unitId);
            }
            activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("command", linkedHashMapOf),
                    new LocalizedString("player_id", "host")));
            mapScene2.spawnSelectionMarker(str5);
        }
        return Unit2.INSTANCE;
    }
}
