/*
 * Holds what MultiplayerSettings was called with, so the composer can run it again with onBack and
 * onStart. The second invoke argument is ignored in favour of the stored flags.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition of the multiplayer settings card (kind 1) with its captured arguments. */
public final class SettingsRestart implements Function2 {
    public final ClickAction onBack;
    public final int changed;
    public final int kind;
    public final BinaryFunction onStart;

    public SettingsRestart(ClickAction onBack, int changed, int kind, BinaryFunction onStart) {
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
        this.onStart = onStart;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // changed | 1 sets the force bit before updateChangedFlags adjusts the rest.
        GameScreensKt.MultiplayerSettings(onBack, onStart, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
