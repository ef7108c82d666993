// Stand-in for Kotlin's Random(seed) and Random.Default under the code's own name: seeded(seed) is
// the same generator as kotlin.random.Random(seed).
package com.zenmefen.game.support;

public final class RandomSource {
    public static final GameRandom DEFAULT = GameRandom.DEFAULT;

    private RandomSource() {
    }

    public static GameRandom seeded(long seed) {
        return new SeededRandom((int) seed, (int) (seed >> 32));
    }
}
