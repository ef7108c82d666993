/*
 * Runnable that publishes a copy of a float array into a Compose MutableState when run.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import java.util.Arrays;

public final class ArraySnapshotTask implements Runnable {

    public final int mode;
    public final MutableState target;
    public final float[] values;

    public ArraySnapshotTask(float[] fArray, MutableState settableValue, int n) {
        this.mode = n;
        this.values = fArray;
        this.target = settableValue;
    }

    /**
     * Every mode, listed or not, does the same thing. The copy is taken when run executes, so
     * edits made to values before then are published and later edits are not. The state never
     * holds the caller's array.
     */
    @Override
    public final void run() {
        int n = this.mode;
        MutableState settableValue = this.target;
        float[] fArray = this.values;
        switch (n) {
            case 0: {
                settableValue.setValue(Arrays.copyOf(fArray, fArray.length));
                return;
            }
            case 1: {
                settableValue.setValue(Arrays.copyOf(fArray, fArray.length));
                return;
            }
            case 2: {
                settableValue.setValue(Arrays.copyOf(fArray, fArray.length));
                return;
            }
        }
        settableValue.setValue(Arrays.copyOf(fArray, fArray.length));
    }
}
