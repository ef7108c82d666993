// Stand-in for Kotlin's progression helper under the code's own name ProgressionUtil: the last
// element of a stepped range, from the real kotlin.internal.ProgressionUtilKt.
package com.zenmefen.game.support;

public final class ProgressionUtil {
    private ProgressionUtil() {
    }

    public static int lastElement(int start, int end, int step) {
        return kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
