// Stand-in for kotlin.random.Random.Default under the code's own name RandomSource3 (DEFAULT,
// shared, generator, random and instance draw from it).
package com.zenmefen.game.support;

import kotlin.random.Random;

public final class RandomSource3 {
    public static final RandomSource DEFAULT = new RandomSource(Random.Default);
    public static final RandomSource shared = DEFAULT;
    public static final RandomSource defaultSource = DEFAULT;
    public static final RandomSource generator = DEFAULT;
    public static final RandomSource random = DEFAULT;
    public static final RandomSource instance = DEFAULT;

    private RandomSource3() {
    }
}
