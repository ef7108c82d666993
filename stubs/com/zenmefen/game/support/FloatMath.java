// Small float forms the code calls out of line.
package com.zenmefen.game.support;

public final class FloatMath {
    private FloatMath() {
    }

    /** a * b * c + d. */
    public static float multiplyAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }
}
