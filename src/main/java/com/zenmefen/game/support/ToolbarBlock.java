/*
 * Re-runs the skirmish panel's toolbar button composable with the label, click action and changed
 * flags it saved, when Compose restarts that scope.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/** Recomposes a toolbar button of the skirmish panel. */
public final class ToolbarBlock implements Function2<Composer, Integer, kotlin.Unit> {
    public final int flags;
    public final ClickAction onClick;
    public final String label;

    public ToolbarBlock(int flags, int kind, ClickAction onClick, String label) {
        this.flags = flags;
        this.onClick = onClick;
        this.label = label;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // ORing in 1 sets the low force bit, so the restarted button recomposes instead of
        // skipping; the force argument is not read.
        SkirmishHud.ToolbarButton(label, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
