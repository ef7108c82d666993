/*
 * A TripleInterpolator whose isReady returns false unless an implementor overrides it.
 */
package com.zenmefen.game.support;

public interface FlaggedElement
extends TripleInterpolator {
    @Override
    default public boolean isReady() {
        return false;
    }
}
