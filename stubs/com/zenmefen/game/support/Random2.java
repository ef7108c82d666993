// Stand-in for kotlin.random.Random under the code's own name Random2: a real Kotlin Random (its
// bits come from the source it is given), with the code's short names for nextInt forms.
package com.zenmefen.game.support;

import kotlin.random.Random;

public class Random2 extends Random {
    private final Random source;

    public Random2(Random source) {
        this.source = source;
    }

    @Override
    public int nextBits(int bitCount) {
        return source.nextBits(bitCount);
    }

    public final int nextIntBelow(int until) {
        return nextInt(until);
    }

    public final int nextIntBetween(int from, int until) {
        return nextInt(from, until);
    }

    public final double nextDoubleBetween(double from, double until) {
        return nextDouble(from, until);
    }
}
