/*
 * Restart block for the intro screen. When Compose calls invoke with a composer, it calls
 * IntroScreen again with the begin and skip actions and the changed flags stored at construction.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/** Recomposes the onboarding intro (kind 0) with the actions and flags it was first called with. */
public final class IntroScreenLambda implements Function2<Composer, Integer, kotlin.Unit> {
    public final int changed;
    public final int kind;
    public final ClickAction onBegin;
    public final ClickAction onSkip;

    public IntroScreenLambda(int changed, int kind, ClickAction onBegin, ClickAction onSkip) {
        this.changed = changed;
        this.kind = kind;
        this.onBegin = onBegin;
        this.onSkip = onSkip;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // Bit 0 is set before updateChangedFlags adjusts the flags, so the repeated call is not
        // skipped. The force argument is ignored.
        OnboardScreensKt.IntroScreen(onBegin, onSkip, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
