package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/** Recomposes the forge unlock dialog (kind 2) with the pack, actions and flags it was first called with. */
public final class StringActionsRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final String pack;
    public final ClickAction onUnlock;
    public final ClickAction onDismiss;
    public final int changed;
    public final int kind;

    public StringActionsRestart(String pack, ClickAction onUnlock, ClickAction onDismiss, int changed, int kind) {
        this.pack = pack;
        this.onUnlock = onUnlock;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        ForgeScreenKt.showPackUnlock(pack, onUnlock, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }
}
