// Stand-in for Kotlin's platform-backed random source under the code's own name: java.util.Random.
package com.zenmefen.game.support;

public class PlatformRandom extends java.util.Random {
}
