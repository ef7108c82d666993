package com.zenmefen.game.support;

import java.util.Iterator;

/** Builds the exceptions that other code throws. */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    /** The error for an element that must not be there: names the iterator's next element. */
    public static IllegalStateException forIterator(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
