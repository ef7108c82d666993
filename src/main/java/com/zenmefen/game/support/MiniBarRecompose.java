/*
 * Redraws the HUD health bar from the fill fraction and colour it captured, passing its stored
 * flags instead of the ones it is given.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition of a HUD health bar with its captured arguments. */
public final class MiniBarRecompose implements Function2 {
    public final long color;
    public final int flags;
    public final float fraction;

    public MiniBarRecompose(long color, int flags, float fraction) {
        this.color = color;
        this.flags = flags;
        this.fraction = fraction;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Setting bit 0 forces the bar to redraw; for example, flags 6 become 7 before
        // updateChangedFlags.
        BattleHudKt.miniBar(fraction, color, (Composer) composer, PortCache.updateChangedFlags(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
