package com.zenmefen.game.support;

/** Arithmetic the sound code shares. */
public final class DoubleOps {

    private DoubleOps() {
    }

    /** (one - weight) * value + added: a one-pole smoothing step, e.g. blend(1, s, y, s * x). */
    public static double blend(double one, double weight, double value, double added) {
        return (one - weight) * value + added;
    }
}
