package com.zenmefen.game.common;

import android.os.Handler;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.support.AudioEventListener;
import com.zenmefen.game.support.FloatState;
import com.zenmefen.game.support.Unit2;

/**
 * A listener the theme preview sets on the sound owner. The audio thread calls it; the value is
 * posted to the panel's state on the main thread. Kind 0: the theme's step (the grid's highlighted
 * column); kind 1: the swept intensity (the slider); kind 2: the ten band levels (a copy, since
 * the theme reuses its array).
 */
public final class PreviewListener implements AudioEventListener {
    public final Handler handler;
    public final Object target;
    public final int kind;

    public PreviewListener(Handler handler, Object target, int kind) {
        this.handler = handler;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                int step = ((Number) value).intValue();
                handler.post(() -> ((IntValue) target).setIntValue(step));
                break;
            }
            case 1: {
                float level = ((Number) value).floatValue();
                handler.post(() -> ((FloatState) target).setFloat(level));
                break;
            }
            default: {
                float[] levels = ((float[]) value).clone();
                handler.post(() -> ((MutableState) target).setValue(levels));
                break;
            }
        }
        return Unit2.INSTANCE;
    }
}
