package com.zenmefen.game.support;

// The code's own marker interface for these small holders (MatchSeed, SourceHolder …); it declares nothing.
public interface Wrapper2 {
}
