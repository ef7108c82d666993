package com.zenmefen.game.support;

/** Easing forms that the battle scene calls by name. */
public final class EaseUtils {
    private EaseUtils() {
    }

    /** (c - b * t) * square: with b 2, c 3 and square t * t, the smoothstep of t. */
    public static float cubicWeight(float t, float b, float c, float square) {
        return (c - b * t) * square;
    }
}
