/*
 * A composable lambda that captures transition settings at construction and, on each composition,
 * passes them to TransitionAnimator.animate together with a background block built from
 * $background and $backgroundContent. The fields hold the content, state, spec, delay, scale,
 * start and end times and offset unchanged, and invoke only reads them.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ScreenTransitionContent extends LambdaBase implements Function2 {
    public final Function2 $background;
    public final ComposableBlock $backgroundContent;
    public final float $freeze;
    public final long $localDelayNanos;
    public final long $offset;
    public final Function2 $state;
    public final long $t0;
    public final long $t1;
    public final Function2 $transitionContent;
    public final TransitionSpec $transitionSpec;

    public ScreenTransitionContent(Function2 transitionContent, Function2 state, TransitionSpec transitionSpec, long delayNanos, float scale, long startTime, long endTime, long offset, Function2 background, ComposableBlock backgroundContent) {
        super(2);
        this.$transitionContent = transitionContent;
        this.$state = state;
        this.$transitionSpec = transitionSpec;
        this.$localDelayNanos = delayNanos;
        this.$freeze = scale;
        this.$t0 = startTime;
        this.$t1 = endTime;
        this.$offset = offset;
        this.$background = background;
        this.$backgroundContent = backgroundContent;
    }

    @Override
    public final Object invoke(Object composerArgument, Object changed) {
        Composer composer = (Composer) composerArgument;
        Composer composerImpl;
        // The low two bits of changed equal 2 when Compose reports no changed inputs; if the
        // composer is also skipping, the whole group is skipped and nothing is animated.
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipCurrentGroup();
        } else {
            // The background lambda is wrapped by composableLambda under a fixed key so Compose
            // can track it across recompositions, and CompositionKeys.currentKey supplies the key
            // argument to animate.
            TransitionAnimator.animate(ListFactory.composableLambda(composer, -3244296, new BackgroundLambda(this.$background, this.$backgroundContent, 1)), null, this.$transitionContent, this.$state, this.$transitionSpec, this.$localDelayNanos, this.$freeze, CompositionKeys.currentKey(composer, 26), this.$t0, this.$t1, this.$offset, composer, 6);
        }
        return Unit2.INSTANCE;
    }
}
