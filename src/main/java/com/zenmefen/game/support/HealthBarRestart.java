/*
 * Lets Compose re-run SkirmishHud.HealthBar for this scope with the fraction and width it was
 * first given.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

/** Recomposes a health bar of the skirmish panel. */
public final class HealthBarRestart implements Function2<Composer, Integer, kotlin.Unit> {
    public final float fraction;
    public final float width;
    public final int changed;

    public HealthBarRestart(float fraction, float width, int changed) {
        this.fraction = fraction;
        this.width = width;
        this.changed = changed;
    }

    @Override
    public final kotlin.Unit invoke(Composer composer, Integer force) {
        // ORing in 1, the force bit, marks the call as forced before updateChangedFlags adjusts
        // the stored flags.
        SkirmishHud.HealthBar(fraction, width, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
