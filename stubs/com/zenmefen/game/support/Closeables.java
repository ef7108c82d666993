// Stand-in for kotlin.io's use { } helper under the code's own name: closeFinally hands on to
// kotlin.io.CloseableKt.closeFinally (closes, attaching a close failure to the cause).
package com.zenmefen.game.support;

import java.io.Closeable;

public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
