package com.zenmefen.game.support;

/** Interpolation forms that the battle scene calls by name. */
public final class LerpUtils {
    private LerpUtils() {
    }

    /** (a - b) * t + base: from b toward a by t when base is b. */
    public static float lerp(float a, float b, float t, float base) {
        return (a - b) * t + base;
    }

    /** (t * slope + start) * scale. */
    public static float ramp(float t, float slope, float start, float scale) {
        return (t * slope + start) * scale;
    }
}
