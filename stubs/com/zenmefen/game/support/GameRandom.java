// Stand-in for kotlin.random.Random under the code's own name GameRandom: DEFAULT (and its other
// names) draw from the real Random.Default.
package com.zenmefen.game.support;

import kotlin.random.Random;

public class GameRandom extends Random2 {
    public static final GameRandom DEFAULT = new GameRandom(Random.Default);
    public static final GameRandom random = DEFAULT;
    public static final GameRandom shared = DEFAULT;

    public GameRandom(Random source) {
        super(source);
    }
}
