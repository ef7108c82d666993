// Kotlin's require failure with a joined message, under the code's own name.
package com.zenmefen.game.support;

public final class n72 {
    public static void b(String value, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
