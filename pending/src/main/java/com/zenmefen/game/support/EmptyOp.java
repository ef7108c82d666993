/*
 * Adds no behavior of its own and only forwards the given message to LazyHolder's constructor.
 */
package com.zenmefen.game.support;

public final class EmptyOp extends LazyHolder {
    public EmptyOp(GeneratedMessage out) {
        super(out);
    }
}
