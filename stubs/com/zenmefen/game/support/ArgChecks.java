// Kotlin's window argument check (chunked/windowed: size and step must be positive) under the
// code's own name; the standard library keeps its own internal.
package com.zenmefen.game.support;

public final class ArgChecks {
    private ArgChecks() {
    }

    public static void checkWindowArguments(int size, int step) {
        if (size <= 0 || step <= 0) {
            throw new IllegalArgumentException(size != step
                    ? "Both size " + size + " and step " + step + " must be greater than zero."
                    : "size " + size + " must be greater than zero.");
        }
    }
}
