// Stand-in for small library helpers merged under one name in the code: Throwable.addSuppressed
// (Kotlin's addSuppressed) and Compose's top arrangement of a column.
package com.zenmefen.game.support;

import androidx.compose.foundation.layout.Arrangement;

public final class CommonUtils {
    public static final Arrangement.Vertical VERTICAL_TOP = Arrangement.INSTANCE.getTop();

    private CommonUtils() {
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        if (error != suppressed) {
            error.addSuppressed(suppressed);
        }
    }
}
