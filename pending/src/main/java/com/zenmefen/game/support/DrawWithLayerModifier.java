/*
 * A composable modifier factory that takes a Modifier, a Composer and a change mask and returns
 * either the empty Modifier or a drawing modifier. It remembers a JobSlot across recompositions.
 * It starts an effect and attaches a remembered ScrollLayerLambda, built from the four captured
 * values, only when all four conditions hold: animation is enabled, the lazy state is ready, the
 * start time is active and the brush color differs from 16.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class DrawWithLayerModifier extends LambdaBase implements RouteHandler
{
    public final SolidBrush sizeSpec;
    public final LazyState lazyState;
    public final AnimationState animation;
    public final ScrollState scrollState;
    
    public DrawWithLayerModifier(final SolidBrush animatedFloat, final LazyState lazyState, final AnimationState animationSpecInfo, final ScrollState lfo_workerCtx) {
        // The arity passed to LambdaBase matches invoke's three arguments.
        super(3);
        this.sizeSpec = animatedFloat;
        this.lazyState = lazyState;
        this.animation = animationSpecInfo;
        this.scrollState = lfo_workerCtx;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final Modifier modifier = (Modifier) o;
        final Composer composer = (Composer) o2;
        ((Number) o3).intValue();
        AnimationState animationState = this.animation;
        final long startTime = animationState.startTime;
        final Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(-84507373);
        // ComposerEmpty.EMPTY marks a slot with nothing remembered yet, so the JobSlot is created
        // once and reused on later recompositions.
        Object rememberedValue = composerImpl.rememberedValue();
        Composer.Companion.getClass();
        final Object composableSingletons3 = ComposerEmpty.EMPTY;
        if (rememberedValue == composableSingletons3) {
            rememberedValue = new JobSlot();
            composerImpl.updateRememberedValue(rememberedValue);
        }
        JobSlot jobSlot = (JobSlot)rememberedValue;
        
        SolidBrush animatedFloat = this.sizeSpec;
        final boolean b = animatedFloat.color != 16L;
        Modifier modifier2;

        ValueHolder localAnimEnabled = (ValueHolder)composerImpl.consume(AndroidLocalsKt.LocalAnimationEnabled);
        // If any condition fails, this branch returns Modifier.Companion, which adds nothing.
        if (!((Boolean) localAnimEnabled.state.getValue())
            || !this.lazyState.isReady() || !TimeSource.isActive(startTime) || b == false ) {
            // Each branch opens its own replace group with a distinct key, so the composer can
            // match slots when the condition flips between compositions.
            composerImpl.startReplaceGroup(809534830);
            composerImpl.endReplaceGroup();
            modifier2 = Modifier.Companion;
        }
        else {
            composerImpl.startReplaceGroup(808320157);
            final AnimationSpec content = animationState.spec;
            final TimeSource invalidateMarker1 = new TimeSource(startTime);
            final boolean slot = composerImpl.changed(jobSlot);
            Object rememberedValue2 = composerImpl.rememberedValue();
            // The effect callback is rebuilt only when the JobSlot instance changes or nothing is
            // stored yet.
            if (slot || rememberedValue2 == composableSingletons3) {
                rememberedValue2 = new InitialLoad(jobSlot, null, 12);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            EffectHelper.runEffect(content, invalidateMarker1, (Function2) rememberedValue2, composerImpl);

            final ScrollState scrollState = this.scrollState;
            // Bitwise | instead of || makes every changed call run on each pass, so the composer
            // reads the same slots in the same order every time.
            final boolean changed = composerImpl.changed(jobSlot) | composerImpl.changed(scrollState) | composerImpl.changedInstance(this.animation)
                | composerImpl.changed(this.lazyState) | composerImpl.changedInstance(this.sizeSpec);
            Object rememberedValueIn = composerImpl.rememberedValue();
            if (changed || rememberedValueIn == composableSingletons3) {
                final ScrollLayerLambda scrollLayerLambda = new ScrollLayerLambda(jobSlot, scrollState, this.animation, this.lazyState, this.sizeSpec);
                composerImpl.updateRememberedValue(scrollLayerLambda);
                rememberedValueIn = scrollLayerLambda;
            }
            modifier2 = androidx.compose.ui.draw.a.c(modifier, (UnaryFunction) rememberedValueIn);
            composerImpl.endReplaceGroup();
        }
        // Closes the group opened before the branch; each start above is paired with exactly one
        // end.
        composerImpl.endReplaceGroup();
        return modifier2;
    }
}
