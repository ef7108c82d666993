/*
 * Holds a slider's state: a value kept inside a float range, a track position moved by drag, and
 * optional evenly spaced step stops. drag turns a position change into a range value snapped to
 * the stops, then either hands it to listener or stores it through setValue, which clamps and
 * snaps again.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class SliderModel {
    public final FloatState position;
    public final FloatState momentum;
    public final FloatState value;
    public final float[] stepPositions;
    public final IntStateHolder offset;
    public final FloatState thumbSize;
    public final MutableState visible;
    public final SliderGestureHandler gestureHandler;
    public final MutatorLock history;
    public boolean dirty;
    public final DispatchLambda onChange;
    public final int stepCount;
    public final NullaryFunction track;
    public final FloatRange range;
    public UnaryFunction listener;

    public SliderModel(float f, int i, NullaryFunction track, FloatRange floatRange) {
        this.stepCount = i;
        this.track = track;
        this.range = floatRange;
        this.value = new FloatState(f);
        float[] fArr;
        // No steps gives an empty stop table; otherwise i+2 fractions spread evenly from 0 to 1,
        // so i = 3 gives 0, 0.25, 0.5, 0.75 and 1.
        if (i == 0) {
            fArr = new float[0];
        } else {
            int i2 = i + 2;
            fArr = new float[i2];
            for (int i3 = 0; i3 < i2; i3++) {
                fArr[i3] = (float) i3 / (i + 1);
            }
        }
        this.stepPositions = fArr;
        this.offset = new IntStateHolder(0);
        this.thumbSize = new FloatState(0.0f);
        this.visible = StateFactory.createState(Boolean.FALSE);
        this.onChange = new DispatchLambda(this, 7);
        float f2 = floatRange.start;
        float f3 = floatRange.end - f2;
        // The start value becomes its fraction of the range clamped to [0, 1], e.g. range 0..10
        // and f = 2.5 give 0.25; a zero-width range gives 0 instead of dividing by zero.
        float initialPosition = SerializerFactory2.lerp(0.0f, 0.0f, MathUtils.clamp(f3 == 0.0f ? 0.0f : (f - f2) / f3, 0.0f, 1.0f));
        this.position = new FloatState(initialPosition);
        this.momentum = new FloatState(0.0f);
        this.gestureHandler = new SliderGestureHandler(this);
        this.history = new MutatorLock();
    }

    public final void drag(float f) {
        // The usable track runs from half the thumb size to offset minus half the thumb size;
        // offset 200 and thumb 20 give 10..190, where a snapped 100 maps to fraction 0.5 of the
        // range.
        float fMax = Math.max(this.offset.getIntValue() - (this.thumbSize.getFloatValue() / 2.0f), 0.0f);
        float fMin = Math.min(this.thumbSize.getFloatValue() / 2.0f, fMax);
        FloatState floatState = this.position;
        float f2 = floatState.getFloatValue() + f;
        FloatState floatState2 = this.momentum;
        // Pending momentum is added once and then cleared, so the next drag does not apply it
        // again.
        floatState.setFloatValue(floatState2.getFloatValue() + f2);
        floatState2.setFloatValue(0.0f);
        float fE = Slider.snapToTick(this.stepPositions, floatState.getFloatValue(), fMin, fMax);
        FloatRange floatRange = this.range;
        float f3 = fMax - fMin;
        float f4 = SerializerFactory2.lerp(floatRange.start, floatRange.end, MathUtils.clamp(f3 == 0.0f ? 0.0f : (fE - fMin) / f3, 0.0f, 1.0f));
        // An unchanged value returns early, so neither the listener nor setValue runs.
        if (f4 == this.value.getFloatValue()) {
            return;
        }
        // A listener takes the new value in place of storing it; only without one does setValue
        // write the state.
        UnaryFunction unaryFunction = this.listener;
        if (unaryFunction != null) {
            unaryFunction.invoke(Float.valueOf(f4));
            return;
        }
        setValue(f4);
    }

    public final float getNormalizedValue() {
        FloatRange floatRange = this.range;
        float f = floatRange.start;
        float f2 = floatRange.end;
        float fM = MathUtils.clamp(this.value.getFloatValue(), f, f2);
        float f3 = f2 - f;
        return MathUtils.clamp(f3 == 0.0f ? 0.0f : (fM - f) / f3, 0.0f, 1.0f);
    }

    public final void setValue(float f) {
        FloatRange floatRange = this.range;
        float f2 = floatRange.start;
        float f3 = floatRange.end;
        float fM = MathUtils.clamp(f, f2, f3);
        float fE = Slider.snapToTick(this.stepPositions, fM, f2, f3);
        this.value.setFloatValue(fE);
    }
}
