/*
 * Immutable holder for a single long seed that implements Wrapper2.
 */
package com.zenmefen.game.support;

public final class MatchSeed implements Wrapper2 {
    public final long seed;

    public MatchSeed(long j) {
        this.seed = j;
    }
}
