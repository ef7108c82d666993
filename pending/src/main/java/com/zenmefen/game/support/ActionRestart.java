package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/** Recomposes the forge screen (kind 6) with the back action and flags it was first called with. */
public final class ActionRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final ClickAction onBack;
    public final int changed;
    public final int kind;

    public ActionRestart(ClickAction onBack, int changed, int kind) {
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        ForgeScreenKt.showForgeScreen(onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }
}
