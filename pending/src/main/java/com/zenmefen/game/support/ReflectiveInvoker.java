/*
 * Invokes a reflected Method in one of three argument layouts chosen by mode2, always after
 * CallerChecks.checkArgCount has seen the argument array.
 */
package com.zenmefen.game.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvoker extends ReflectiveCallable2 {
    public final int mode2;

    /**
     * Mode 0 uses the first element as the receiver and the rest as arguments, so [obj, a, b]
     * invokes on obj with [a, b], and [obj] invokes with no arguments. Mode 1 hands the first
     * element to checkReceiver but invokes with a null receiver. Any other mode passes the whole
     * array with a null receiver.
     */
    @Override
    public final Object call(Object arrayOfObject[]) throws IllegalAccessException, InvocationTargetException {
        switch (mode2) {
            case 0: {
                CallerChecks.checkArgCount(this, arrayOfObject);
                return this.invokeMethod(arrayOfObject[0], arrayOfObject.length <= 1 ? new Object[0] : ArrayHelpers.copyOfRange(1, arrayOfObject.length, arrayOfObject));
            }
            case 1: {
                CallerChecks.checkArgCount(this, arrayOfObject);
                this.checkReceiver(ArrayHelpers.firstOrNull(arrayOfObject));
                return this.invokeMethod(null, arrayOfObject.length <= 1 ? new Object[0] : ArrayHelpers.copyOfRange(1, arrayOfObject.length, arrayOfObject));
            }
            default: {
                CallerChecks.checkArgCount(this, arrayOfObject);
                return this.invokeMethod(null, arrayOfObject);
            }
        }
    }

    /**
     * Defaults to mode 0, with flag false and kind 6 passed to the superclass.
     */
    public ReflectiveInvoker(Method method) {
        super(method, false, 6);
        this.mode2 = 0;
    }

    public ReflectiveInvoker(Method method, boolean flag, int kind, int mode) {
        super(method, flag, kind);
        this.mode2 = mode;
    }
}
