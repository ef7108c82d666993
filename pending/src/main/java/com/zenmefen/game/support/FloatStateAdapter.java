/*
 * Runs each input through a transform held by the source and records the sign of the result in two
 * mutable states before returning it.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class FloatStateAdapter implements FloatEasing {
    public final FloatStateSource source;

    public FloatStateAdapter(FloatStateSource floatStateSource) {
        this.source = floatStateSource;
    }

    @Override
    public final float ease(float f) {
        // NaN input returns 0 without calling the transform, so both sign states keep their
        // previous values.
        if (Float.isNaN(f)) {
            return 0.0f;
        }
        FloatStateSource floatStateSource = this.source;
        float fFloatValue = ((Number) floatStateSource.transform.invoke(Float.valueOf(f))).floatValue();
        boolean z = false;
        // The two flags are set independently: -2.5 sets positive false and negative true, while
        // 0.0 sets both to false.
        floatStateSource.positive.setValue(fFloatValue > 0.0f);
        MutableState mutableState = floatStateSource.negative;
        if (fFloatValue < 0.0f) {
            z = true;
        }
        mutableState.setValue(z);
        return fFloatValue;
    }
}
