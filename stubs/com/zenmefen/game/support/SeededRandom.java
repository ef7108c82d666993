// Stand-in for Kotlin's seeded generator (kotlin.random.XorWowRandom, what Random(seed) returns)
// under the code's own name: the same sequence for the same seed.
package com.zenmefen.game.support;

import kotlin.random.XorWowRandom;

public class SeededRandom extends GameRandom {
    public SeededRandom(int seed1, int seed2) {
        super(new XorWowRandom(seed1, seed2));
    }
}
