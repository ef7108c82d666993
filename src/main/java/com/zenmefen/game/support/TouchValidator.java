package com.zenmefen.game.support;

import android.view.MotionEvent;

public final class TouchValidator {
    public static final TouchValidator INSTANCE = new TouchValidator();

    // True when both raw coordinates of the pointer are finite
    public final boolean isValidTouch(MotionEvent motionEvent, int i) {
        // Clearing the sign bit lets negative coordinates use the same bound. Infinities and NaN
        // compare at or above it.
        return (Float.floatToRawIntBits(motionEvent.getRawX(i)) & 0x7fffffff) < 2139095040
                && (Float.floatToRawIntBits(motionEvent.getRawY(i)) & 0x7fffffff) < 2139095040;
    }
}
