// Stand-in for Kotlin's range and tuple functions under the code's own name MathUtil: the same
// class as MathUtils, whose members it inherits.
package com.zenmefen.game.support;

public class MathUtil extends MathUtils {
    public static float scaleBlend(float a, float b, float c, float d) {
        return Easing.mulAddScale(a, b, c, d);
    }

    public static float remap(float value, float max, float range, float offset) {
        return Easing.remap(value, max, range, offset);
    }
}
