// Small float forms the code calls out of line.
package com.zenmefen.game.support;

public final class FloatOps {
    private FloatOps() {
    }

    /** a * b * c + d. */
    public static float scaleAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }
}
