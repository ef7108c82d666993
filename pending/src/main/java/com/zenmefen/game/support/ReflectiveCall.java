/*
 * Binds a reflected Method to a fixed receiver so that call needs only the argument array; the
 * superclass gets the method and an empty list.
 */
package com.zenmefen.game.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectiveCall extends MethodCaller implements BoundCaller {
    public final Object receiver;

    public ReflectiveCall(Method method, Object obj) {
        super(method, EmptyList3.INSTANCE);
        this.receiver = obj;
    }

    @Override
    public final Object call(Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        // A null array fails here with NullPointerException before the count check and the
        // reflective invoke.
        objArr.getClass();
        GeneralUtils.checkArgCount(this, objArr);
        return this.method.invoke(this.receiver, Arrays.copyOf(objArr, objArr.length));
    }
}
