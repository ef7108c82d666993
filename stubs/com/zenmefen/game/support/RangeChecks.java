// Stand-in for the Kotlin standard library's range check of a list slice, under the code's own name.
package com.zenmefen.game.support;

public final class RangeChecks {
    private RangeChecks() {
    }

    /** The message begins in text and ends with the size. */
    public static void failRange(int size, StringBuilder text) {
        throw new IndexOutOfBoundsException(text.append(size).toString());
    }
}
