/*
 * Subclasses supply an integer id, and toString always returns the runtime class's simple name.
 */
package com.zenmefen.game.support;

public abstract class TypedLabel {
    public abstract int getId();

    @Override
    public final String toString() {
        return this.getClass().getSimpleName();
    }
}
