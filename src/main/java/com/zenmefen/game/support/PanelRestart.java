/*
 * Keeps what a full-screen panel was first composed with, so that Compose can call it again;
 * invoke picks the panel by kind.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition of a full-screen panel with its onBack: kind 4 the black market, kind 5 the step tracker. */
public final class PanelRestart implements Function2 {
    public final ClickAction onBack;
    /**
     * The change flags of the first call, reused on every restart.
     */
    public final int changed;
    public final int kind;

    public PanelRestart(ClickAction onBack, int changed, int kind) {
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // Any kind but 4 falls through to the step tracker.
        if (kind == 4) {
            // The second argument is not read; the flags come from the saved value with its lowest
            // bit set.
            GameScreensKt.BlackMarketScreen(onBack, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        } else {
            GameScreensKt.StepTrackerPanel(onBack, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        }
        return kotlin.Unit.INSTANCE;
    }
}
