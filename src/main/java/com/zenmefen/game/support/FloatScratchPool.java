package com.zenmefen.game.support;

import java.util.Objects;

public final class FloatScratchPool {
    // Lazily creates the shared scratch buffer on first use.
    public static final float[] get(FloatScratchPool pool) {
        Objects.requireNonNull(pool);
        float[] fArr = ScratchHolder.scratch;
        if (fArr != null) {
            return fArr;
        }
        // Every caller gets the same 91-float array, so values left by one caller are seen by the
        // next.
        float[] fArr2 = new float[91];
        ScratchHolder.scratch = fArr2;
        return fArr2;
    }
}
