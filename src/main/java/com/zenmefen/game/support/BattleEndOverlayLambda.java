/*
 * Keeps the end overlay's message and its two click actions so Compose can call
 * BattleHudKt.battleEndOverlay again with the same arguments when it recomposes.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition callback of the battle's end overlay. */
public final class BattleEndOverlayLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public BattleEndOverlayLambda(int flags, Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        kotlin.Unit unit = Unit2.INSTANCE;
        // The captured arguments must be a String and two ClickActions, or these casts throw a
        // ClassCastException.
        String msg = (String)first;
        ClickAction onResultAction = (ClickAction) second;
        ClickAction onConfirmAction = (ClickAction) third;
        Composer gluedCode = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Uses the flags saved at construction, with bit 0 set, passed through updateChangedFlags;
        // the incoming changed value is read but not used.
        BattleHudKt.battleEndOverlay(
                msg,
                onResultAction,
                onConfirmAction,
                gluedCode,
                PortCache.updateChangedFlags(this.flags | 1)
        );
        return unit;
    }
}
