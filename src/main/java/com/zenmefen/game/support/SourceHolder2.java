/*
 * Holds a single MatchSeed as a Wrapper2 and adds no behavior.
 */
package com.zenmefen.game.support;

public final class SourceHolder2 implements Wrapper2 {
    public final MatchSeed source;

    public SourceHolder2(MatchSeed source) {
        this.source = source;
    }
}
