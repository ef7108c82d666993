/*
 * Generic two-argument test: matches2 reports whether a left value and a right value match.
 */
package com.zenmefen.game.support;

public interface PairMatcher<L, R> {
    boolean matches2(L left, R right);
}
