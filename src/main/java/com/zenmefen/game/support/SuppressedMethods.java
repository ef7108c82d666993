/*
 * Finds Throwable's public addSuppressed and getSuppressed methods once, at class load, leaving a
 * field null when no match exists.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Method;

/** Throwable's suppressed-exception methods, looked up reflectively; null where absent. */
public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;
    public static final Method getSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method method = null;
        Method method2 = null;
        for (Method method3 : methods) {
            if (ObjectEquality.areEqual(method3.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method3.getParameterTypes();
                // Only an addSuppressed taking exactly one Throwable parameter is accepted; the
                // first match ends the search.
                if (ObjectEquality.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    method2 = method3;
                    break;
                }
            }
        }
        addSuppressedMethod = method2;
        for (Method method4 : methods) {
            // getSuppressed is matched by name alone; the first such method is kept.
            if (ObjectEquality.areEqual(method4.getName(), "getSuppressed")) {
                method = method4;
                break;
            }
        }
        getSuppressedMethod = method;
    }
}
