// Stand-in for kotlin.random.Random under the code's own name RandomSource: a Random over a given
// source; DEFAULT draws from Random.Default, and seeded(seed) is the same generator as
// kotlin.random.Random(seed).
package com.zenmefen.game.support;

import kotlin.random.Random;

public class RandomSource extends GameRandom {
    public static final GameRandom DEFAULT = GameRandom.DEFAULT;

    public RandomSource(Random source) {
        super(source);
    }

    public static GameRandom seeded(long seed) {
        return new SeededRandom((int) seed, (int) (seed >> 32));
    }

    // Kotlin's Random.nextDouble(from, until).
    public final double range(double from, double until) {
        return nextDouble(from, until);
    }
}
