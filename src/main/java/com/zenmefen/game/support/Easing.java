package com.zenmefen.game.support;

/** Small arithmetic forms that the code calls by name. */
public final class Easing {
    private Easing() {
    }

    /** One step of a one-pole glide: base + (target - current) * rate. */
    public static float approach(float target, float current, float rate, float base) {
        return (target - current) * rate + base;
    }

    /** (a * b + c) * d. */
    public static float mulAddScale(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }
}
