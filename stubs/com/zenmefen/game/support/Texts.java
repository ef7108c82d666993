// Another name of TextKt (material3 Text through ComposeBridges).
package com.zenmefen.game.support;

public final class Texts extends TextKt {

    /** The prefix, then the number. */
    public static String prefixLong(long value, String prefix) {
        return prefix + value;
    }
}
