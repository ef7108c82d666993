/*
 * Wraps a single MatchSeed in a final field behind the Wrapper2 interface.
 */
package com.zenmefen.game.support;

public final class SourceHolder implements Wrapper2 {
    public final MatchSeed source;

    public SourceHolder(MatchSeed source) {
        this.source = source;
    }
}
