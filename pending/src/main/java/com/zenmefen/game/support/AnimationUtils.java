/*
 * Produces animated State values for a composer. animateDp, animateFloat and animateMats each fix
 * a converter, spec and label and pass them to animateValue. animateValue keeps a state holder, an
 * AnimatableState, the ListFactory.channel object and two effect objects in composer slots read
 * with R. It builds a new one when R returns ComposerEmpty.EMPTY or when its change check
 * succeeds. A ScopeCallback goes to EffectHelper.sideEffect and an AnimateValueTask goes to
 * EffectHelper.launchEffect, and both are built around the same channel object.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zenmefen.game.support.an0;
import com.zenmefen.game.support.in4;
import com.zenmefen.game.support.oa1;
import com.zenmefen.game.support.sm0;
import com.zenmefen.game.support.ub0;

import java.util.Map;

public abstract class AnimationUtils {
    public static final AnimationSpec2 defaultSpec;
    public static final AnimationSpec2 matsSpec;

    public static final State animateDp(float targetValue, BufferedFlowFactory spec, sm0 $composer, int $changed) {
        // The shift and mask 896 move the caller's changed bits into bits 7–9. A $default of 8
        // makes animateValue drop the threshold.
        return animateValue(new oa1(targetValue), Converters.dpConverter, spec, null, "DpAnimation", null, $composer, ($changed << 3) & 896, 8);
    }

    /**
     * Bit 2 of $default replaces the spec with defaultSpec, and bit 16 drops the listener. Only
     * defaultSpec is swapped for a newSpec with threshold 0.01, kept in a slot and rebuilt when
     * composer.d(0.01f) is true or the slot is empty. Any other spec passes through unchanged.
     */
    public static final State animateFloat(float targetValue, SpecProvider spec, String label, UnaryFunction function1, sm0 $composer, int $changed, int $default) {
        AnimationSpec2 animationSpec2 = defaultSpec;
        if (($default & 2) != 0) {
            spec = animationSpec2;
        }
        if (($default & 16) != 0) {
            function1 = null;
        }
        if (spec == animationSpec2) {
            an0 composer = (an0) $composer;
            composer.d0(1125598679);
            boolean invalid = composer.d(0.01f);
            Object it = composer.R();
            if (invalid || it == ComposerEmpty.EMPTY) {
                it = AnimationSpecs.newSpec(0.0f, 0.0f, 3, 0.01f);
                composer.n0(it);
            }
            spec = (AnimationSpec2) it;
            composer.r(false);
        } else {
            an0 composer2 = (an0) $composer;
            composer2.d0(1125708605);
            composer2.r(false);
        }
        // The 0.01 threshold goes in with $default 0, so animateValue keeps it.
        return animateValue(targetValue, Converters.floatConverter, spec, Float.valueOf(0.01f), label, function1, $composer, (($changed << 3) & 57344) | ($changed & 14), 0);
    }

    public static final State animateMats(sm0 $composer, int targetValue) {
        // The int target uses matsSpec, a fixed changed mask of 24576 and $default 8, which leaves
        // the threshold null.
        return animateValue(targetValue, Converters.intConverter, matsSpec, null, "mats", null, $composer, 24576, 8);
    }

    public static final State animateValue(Object targetValue, TypeConverter2 typeConverter2, AnimationSpecBase animationSpecBase, Float threshold, String label, UnaryFunction listener, sm0 $composer, int $changed, int $default) {
        if (($default & 8) != 0) {
            threshold = null;
        }
        an0 composer = (an0) $composer;
        Object it = composer.R();
        Object empty = ComposerEmpty.EMPTY;
        if (it == empty) {
            it = StateFactory.newState(null);
            composer.n0(it);
        }
        State target = (MutableState) it;
        Object it2 = composer.R();
        if (it2 == empty) {
            it2 = new AnimatableState(targetValue, typeConverter2, threshold);
            composer.n0(it2);
        }
        AnimatableState animatableValue = (AnimatableState) it2;
        MutableState updatedOnChange = StateFactory.updatedState(listener, composer);
        // A spec whose threshold differs from the requested one is copied with the new threshold.
        if (threshold != null && animationSpecBase instanceof AnimationSpec2) {
            AnimationSpec2 animationSpec2 = (AnimationSpec2) animationSpecBase;
            if (!ObjectEquality.areEqual(animationSpec2.threshold, threshold)) {
                animationSpecBase = new AnimationSpec2(animationSpec2.damping, animationSpec2.stiffness, threshold);
            }
        }
        MutableState spec = StateFactory.updatedState(animationSpecBase, composer);
        Object it3 = composer.R();
        if (it3 == empty) {
            it3 = ListFactory.channel(-1, 6, null);
            composer.n0(it3);
        }
        ub0 channel = (ub0) it3;
        // The channel check always runs, through the non-short-circuit |. When $changed & 14 is 0,
        // 0 ^ 6 = 6 > 4, so composer.i(targetValue) is also consulted. When it is 6, 6 ^ 6 = 0
        // skips that call. When $changed & 6 equals 4, the target counts as changed without any
        // call.
        boolean targetChanged = composer.i(channel) | ((($changed & 14) ^ 6) > 4 && composer.i(targetValue) || ($changed & 6) == 4);
        Object it4 = composer.R();
        if (targetChanged || it4 == empty) {
            it4 = new ScopeCallback(3, channel, targetValue);
            composer.n0(it4);
        }
        EffectHelper.sideEffect((ClickAction) it4, composer);
        // The non-short-circuit | runs all four composer.i and composer.g checks on every call,
        // even after one has returned true.
        boolean inputsChanged = composer.i(channel) | composer.i(animatableValue) | composer.g(spec) | composer.g(updatedOnChange);
        Object it5 = composer.R();
        if (inputsChanged || it5 == empty) {
            AnimateValueTask task = new AnimateValueTask(channel, animatableValue, spec, updatedOnChange, null);
            composer.n0(task);
            it5 = task;
        }
        EffectHelper.launchEffect(composer, (BinaryFunction) it5, channel);
        State value = (State) target.getValue();
        // target starts as StateFactory.newState(null), so animatableValue.state is returned while
        // target still holds null.
        return value == null ? animatableValue.state : value;
    }

    static {
        // defaultSpec gets flag 7 with a null threshold, and matsSpec gets 1. The other newSpec,
        // in4.a and newPairSpec results are discarded.
        defaultSpec = AnimationSpecs.newSpec(0.0f, 0.0f, 7, null);
        // Only read so that the shared defaults are initialized.
        Map thresholds = DefaultsHolder.thresholds;
        AnimationSpecs.newSpec(0.0f, 0.0f, 3, new oa1(0.1f));
        in4.a(0.5f, 0.5f);
        AnimationSpecs.newPairSpec(0.5f, 0.5f);
        matsSpec = AnimationSpecs.newSpec(0.0f, 0.0f, 3, 1);
    }
}
