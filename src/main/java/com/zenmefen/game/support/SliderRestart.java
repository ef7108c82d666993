/*
 * Replays MatchDurationSlider with the stored value and onChange on the composer passed in,
 * ignoring the second argument and forcing bit 0 of changed.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition of the match duration slider (kind 0) with its captured arguments. */
public final class SliderRestart implements Function2 {
    /**
     * value is fixed at construction, so a replay draws the slider at that captured position.
     */
    public final float value;
    public final UnaryFunction onChange;
    public final int changed;
    public final int kind;

    public SliderRestart(float value, UnaryFunction onChange, int changed, int kind) {
        this.value = value;
        this.onChange = onChange;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        GameScreensKt.MatchDurationSlider(value, onChange, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
