/*
 * Holds a complete set of Slider.content arguments and replays them when called as a two-argument
 * function with a Composer. Each call passes the stored values unchanged and returns
 * UnitResult.INSTANCE.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class PanelContentLambda extends LambdaBase implements Function2 {
    public final float size;
    public final UnaryFunction onAction;
    public final Modifier panelState;
    public final boolean enabled;
    public final FloatRange colors;
    public final int flags;
    public final SliderColors layoutParams;
    public final ChannelSink insets;
    public final int changedBits;
    public final int defaultBits;

    public PanelContentLambda(float size, UnaryFunction onAction, Modifier panelState, boolean enabled, FloatRange colors, int flags, SliderColors layoutParams, ChannelSink insets, int changedBits, int defaultBits) {
        super(2);
        this.size = size;
        this.onAction = onAction;
        this.panelState = panelState;
        this.enabled = enabled;
        this.colors = colors;
        this.flags = flags;
        this.layoutParams = layoutParams;
        this.insets = insets;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored changedBits are ORed with 1 and passed through ChangedFlags.update. The
        // second argument is only unboxed, so the flags come solely from this object.
        Slider.content(this.size, this.onAction, this.panelState, this.enabled, this.colors, this.flags, this.layoutParams, this.insets, composer, ChangedFlags.update(this.changedBits | 1), this.defaultBits);
        return UnitResult.INSTANCE;
    }
}
