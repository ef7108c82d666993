// Stand-in for Kotlin's Random(seed) under the code's own name: the same generator as
// kotlin.random.Random(seed).
package com.zenmefen.game.support;

public final class RandomFactory {
    private RandomFactory() {
    }

    public static GameRandom create(long seed) {
        return RandomSource.seeded(seed);
    }
}
