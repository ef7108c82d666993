// Stand-in for the Kotlin standard library's throw helpers, under the code's own name.
package com.zenmefen.game.support;

import java.util.NoSuchElementException;

public final class CryptoDispatcher {
    private CryptoDispatcher() {
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
