/*
 * Re-runs a composable render call with the arguments it captured, so the composition can restart
 * it later with a new Composer. invoke ignores its integer argument, recomputes the change flags
 * from the saved $changed value and hands every stored field to EffectHelper.render in constructor
 * order.
 */
package com.zenmefen.game.support;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ParameterizedRenderLambda
        extends LambdaBase
        implements Function2 {
    public final boolean enabled;
    public final ClickAction onAction;
    public final Modifier theme;
    public final long seed;
    public final ThrottledQueue style;
    public final ColorScheme colors;
    public final ComposableLambda4 modifier;
    public final int $changed;
    public final int $default;

    public ParameterizedRenderLambda(boolean enabled, ClickAction onAction, Modifier theme, long seed,
            ThrottledQueue style, ColorScheme colors,
            ComposableLambda4 modifier, int i, int i2) {
        // Arity 2 matches invoke's Composer and flags pair.
        super(2);
        this.enabled = enabled;
        this.onAction = onAction;
        this.theme = theme;
        this.seed = seed;
        this.style = style;
        this.colors = colors;
        this.modifier = modifier;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Sets the lowest bit of the saved flags before PortCache.updateChangedFlags adjusts them.
        int updateChangedFlags = PortCache.updateChangedFlags($changed | 1);
        EffectHelper.render(this.enabled, this.onAction, this.theme, this.seed, this.style, this.colors, this.modifier, composer, updateChangedFlags, this.$default);
        return Unit2.INSTANCE;
    }
}
