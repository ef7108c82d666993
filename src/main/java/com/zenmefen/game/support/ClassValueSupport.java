/*
 * Exposes DEFAULT_VALUE, fixed at 0. Its static initializer looks up java.lang.ClassValue when the
 * class loads and reduces the result to true on success and false on failure.
 */
package com.zenmefen.game.support;

public abstract class ClassValueSupport {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Probes whether java.lang.ClassValue is available; the outcome is not stored.
        Object v;
        // Catching Throwable keeps a missing class from failing class initialization, and the
        // error is wrapped in a Result.Failure instead.
        try {
            v = Class.forName("java.lang.ClassValue");
        } catch (Throwable t) {
            v = new kotlin.Result.Failure(t);
        }
        if (!(v instanceof kotlin.Result.Failure)) {
            Class<?> classValueClass = (Class<?>) v;
            v = Boolean.TRUE;
        }
        Boolean fallback = Boolean.FALSE;
        Boolean available = (Boolean) (v instanceof kotlin.Result.Failure ? fallback : v);
    }
}
