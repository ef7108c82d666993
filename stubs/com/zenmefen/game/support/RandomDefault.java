// Stand-in for Kotlin's Random.Default under the code's own name: the shared platform source.
package com.zenmefen.game.support;

public final class RandomDefault extends PlatformRandom {
}
