package com.zenmefen.game.support;

/** Arithmetic forms that the battle scene calls by name. */
public final class MathHelpers {
    private MathHelpers() {
    }

    /** a * b * c + d. */
    public static float mulAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }
}
