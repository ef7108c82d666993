// Stand-in: an outlined double expression, (a - b) * c + d, under the code's own name DoubleOps
// (the scaled difference of the genome factory, the one-pole blend of the audio noise).
package com.zenmefen.game.support;

public final class DoubleOps {
    private DoubleOps() {
    }

    public static double scaleDifference(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static double blend(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }
}
