/*
 * Wrapper2 implementation that only holds the EmptyCallback it was built with.
 */
package com.zenmefen.game.support;

public final class HandleWrapper implements Wrapper2 {
    public final EmptyCallback source;

    public HandleWrapper(EmptyCallback source) {
        this.source = source;
    }
}
