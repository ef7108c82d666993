/*
 * Holds a HUD menu button's label, colour, click callback and flags, so that each invoke with a
 * Composer draws the button again through BattleHudKt.menuButton and returns Unit.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition of a HUD menu button with its captured arguments. */
public final class MenuButtonRecompose implements Function2 {
    public final String label;
    public final long color;
    public final Callback0 onClick;
    public final int flags;
    public final int kind;

    public MenuButtonRecompose(String label, long color, Callback0 onClick, int flags, int kind) {
        this.label = label;
        this.color = color;
        this.onClick = onClick;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The lowest bit of the stored flags is set before PortCache.updateChangedFlags turns them
        // into the flags passed on.
        BattleHudKt.menuButton(label, color, onClick, (Composer) composer, PortCache.updateChangedFlags(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
