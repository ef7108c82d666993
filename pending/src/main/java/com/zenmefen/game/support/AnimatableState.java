/*
 * Holds an animated value whose current value lives in an AnimationState, with optional
 * per-component bounds kept as ValueSeries vectors. The constructor picks min and max vectors that
 * match the vector type and starts the bounds at those extremes, so coerceToBounds does nothing
 * until they are narrowed. snapTo and runAnimation$default each hand a runnable to
 * RunnerHolder.runExclusive on the shared mutatorMutex, so value changes go through that one
 * holder. stop clears the vector, the frame time and the running flag.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

public final class AnimatableState {
    public Object lastTarget;
    public final Object initialValue;
    public final MutableState runningState;
    public Object pendingTarget;
    public final ValueSeries minVector;
    public final ValueSeries maxVector;
    public final AnimationState animationState;
    public final MutableState valueState;
    public final RunnerHolder mutatorMutex;
    public ValueSeries lowerBoundVector;
    public final TypeConverter2 typeConverter;
    public ValueSeries upperBoundVector;

    public AnimatableState(Object obj, TypeConverter2 typeConverter2, Object obj2) {
        this.typeConverter = typeConverter2;
        this.initialValue = obj2;
        this.animationState = new AnimationState(typeConverter2, obj, null, 60);
        this.runningState = StateFactory.createState(Boolean.FALSE);
        this.valueState = StateFactory.createState(obj);
        this.mutatorMutex = new RunnerHolder();
        new AnimationSpec2(obj2);
        ValueSeries valueSeries = this.animationState.vector;
        boolean z = valueSeries instanceof FloatAnimationVector;
        // The vector type sets the bound width: a FloatAnimationVector gets the one-component
        // bounds, 2D and 3D vectors get theirs, and any other ValueSeries falls back to the
        // four-component bounds.
        this.minVector = z ? ObjectEquality.MIN_FLOAT
                : valueSeries instanceof AnimationVector2D ? ObjectEquality.MIN_VEC2
                : valueSeries instanceof AnimationVector3D ? ObjectEquality.MIN_VEC3
                : ObjectEquality.MIN_VEC4;
        this.maxVector = z ? ObjectEquality.MAX_FLOAT
                : valueSeries instanceof AnimationVector2D ? ObjectEquality.MAX_VEC2
                : valueSeries instanceof AnimationVector3D ? ObjectEquality.MAX_VEC3
                : ObjectEquality.MAX_VEC4;
        // Starting the bounds equal to minVector and maxVector is what coerceToBounds reads as
        // unbounded.
        this.lowerBoundVector = this.minVector;
        this.upperBoundVector = this.maxVector;
    }

    public static final void stop(AnimatableState animatableState) {
        AnimationState animationState = animatableState.animationState;
        animationState.vector.reset();
        // Long.MIN_VALUE is the lastFrameTime that a later runAnimation$default reads and passes
        // on to AnimationRunner.
        animationState.lastFrameTime = Long.MIN_VALUE;
        animatableState.runningState.setValue(Boolean.FALSE);
    }

    public final Object snapTo(Continuation resumableContinuation, Object obj) {
        SnapRunnable snapRunnable = new SnapRunnable(this, obj, null);
        Object result = RunnerHolder.runExclusive(this.mutatorMutex, snapRunnable, resumableContinuation);
        // A suspended call returns the suspension marker so the caller suspends; any other result
        // becomes UnitValue.INSTANCE.
        if (result == CoroutineMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    public final Object getValue() {
        return this.animationState.value.getValue();
    }

    /**
     * Defaults wrapper: bit 8 of i marks onFrame as omitted, giving null. The current vector is
     * turned into a value and back into a ValueSeries. That ValueSeries starts an
     * AnimationInstance running from the current value to obj, under the same exclusive holder as
     * snapTo.
     */
    public static Object runAnimation$default(AnimatableState animatableState, Object obj, AnimationSpecBase animationSpecBase, UnaryFunction unaryFunction, Continuation resumableContinuation, int i) {
        Object convertFromVector = ((TextStyleDefs) animatableState.typeConverter).convertFromVector.invoke(animatableState.animationState.vector);
        UnaryFunction onFrame = (i & 8) != 0 ? null : unaryFunction;
        Object value = animatableState.getValue();
        TypeConverter2 typeConverter2 = animatableState.typeConverter;
        TextStyleDefs textStyleDefs = (TextStyleDefs) typeConverter2;
        ValueSeries valueSeries = (ValueSeries) textStyleDefs.convertToVector.invoke(convertFromVector);
        AnimationInstance animationInstance = new AnimationInstance(animationSpecBase, typeConverter2, value, obj, valueSeries);
        AnimationState animationState = animatableState.animationState;
        long j = animationState.lastFrameTime;
        return RunnerHolder.runExclusive(animatableState.mutatorMutex, new AnimationRunner(animatableState, convertFromVector, animationInstance, j, onFrame, null), resumableContinuation);
    }

    public final Object coerceToBounds(Object obj) {
        if (!(ObjectEquality.areEqual(this.lowerBoundVector, this.minVector) && ObjectEquality.areEqual(this.upperBoundVector, this.maxVector))) {
            TextStyleDefs textStyleDefs = (TextStyleDefs) this.typeConverter;
            ValueSeries valueSeries = (ValueSeries) textStyleDefs.convertToVector.invoke(obj);
            int size = valueSeries.size();
            boolean z = false;
            // Each component outside its bound is clamped in place. With bounds 0 to 1, a
            // component of 1.5 becomes 1 and 0.4 is left alone.
            for (int i = 0; i < size; i++) {
                if (valueSeries.valueAt(i) < this.lowerBoundVector.valueAt(i) || valueSeries.valueAt(i) > this.upperBoundVector.valueAt(i)) {
                    valueSeries.setValueAt(MathUtils.clamp(valueSeries.valueAt(i), this.lowerBoundVector.valueAt(i), this.upperBoundVector.valueAt(i)), i);
                    z = true;
                }
            }
            // Only a changed vector is converted back, so an in-range value returns as the same
            // obj reference.
            if (z) {
                return textStyleDefs.convertFromVector.invoke(valueSeries);
            }
        }
        return obj;
    }

    /**
     * Defaults constructor: bit 4 of i marks the third argument as omitted, so initialValue
     * becomes null.
     */
    public AnimatableState(Object obj, TypeConverter2 typeConverter2, Object obj2, int i) {
        this(obj, typeConverter2, (i & 4) != 0 ? null : obj2);
    }
}
