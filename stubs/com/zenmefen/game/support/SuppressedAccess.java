// Stand-in for the Kotlin standard library's reflective access to Throwable.getSuppressed, under
// the code's own name: null where the platform lacks the method.
package com.zenmefen.game.support;

import java.lang.reflect.Method;

public final class SuppressedAccess {
    public static final Method GET_SUPPRESSED = find();

    private SuppressedAccess() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("getSuppressed");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
