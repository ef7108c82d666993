package com.zenmefen.game.support;

/** Points on a circle around a centre, by angle and distance. */
public final class PolarMath {
    private PolarMath() {
    }

    /** The z of the point at the given angle and distance from a centre at z. */
    public static double circleZ(double angle, double distance, double z) {
        return z + Math.sin(angle) * distance;
    }
}
