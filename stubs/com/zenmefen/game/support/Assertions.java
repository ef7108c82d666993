// Stand-in for the Compose runtime's composeRuntimeError helpers under the code's own name.
package com.zenmefen.game.support;

public final class Assertions {
    private Assertions() {
    }

    public static void nothingReached() {
        throw new IllegalStateException("Unexpected state reached");
    }

    /** The standard library's error for the first or largest element of an empty collection. */
    public static void throwEmpty() {
        throw new java.util.NoSuchElementException("Collection is empty.");
    }

    /** The iterator's error past its last element. */
    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
