/*
 * A restart lambda for MusterScreenKt.DroneCard. It keeps the card's drone, tab, squad index,
 * portrait bitmap, click action and first flags. On invoke it casts the untyped composer and calls
 * DroneCard again with them.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function0;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;

import com.zenmefen.game.KineticDataEngine;

import kotlin.jvm.functions.Function2;

/** The restart of the muster screen's drone card: draws the card again with the same arguments. */
public final class DroneCardScopeUpdate implements Function2 {
    public final KineticDataEngine.Drone drone;
    public final String tab;
    public final Integer squadIndex;
    public final Bitmap bitmap;
    public final Function0<Object> onClick;
    public final int changed;

    public DroneCardScopeUpdate(KineticDataEngine.Drone drone, String tab, Integer squadIndex, Bitmap bitmap, Function0<Object> onClick,
            int changed) {
        this.drone = drone;
        this.tab = tab;
        this.squadIndex = squadIndex;
        this.bitmap = bitmap;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // changed | 1 sets the force bit so the card redraws even when its arguments look
        // unchanged. The stored word, not the flags argument, goes to PortCache.changedFlags.
        MusterScreenKt.DroneCard(drone, tab, squadIndex, bitmap, onClick, (Composer) composer, PortCache.changedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
