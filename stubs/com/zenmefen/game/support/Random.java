// Stand-in for Kotlin's kotlin.random.Random under the code's own name Random (package support):
// its default source, seeded from the platform.
package com.zenmefen.game.support;

public class Random {
    public static final RandomDefault Default = new RandomDefault();
    public static final PlatformRandom defaultRandom = Default;
}
