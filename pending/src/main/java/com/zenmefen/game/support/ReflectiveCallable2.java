/*
 * Wraps a reflective field or method so callers can set the field or invoke the method with an
 * argument array. The field constructor sets mode 0, and both method constructors set mode 1. A
 * non-null instanceClass means the member needs a receiver, which is taken from the first
 * argument.
 */
package com.zenmefen.game.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public abstract class ReflectiveCallable2 extends BaseBinding {
    public int mode;
    /**
     * For a field it forbids a null value; for a method it is true when the return type is void,
     * so invokeMethod() returns Unit2.INSTANCE instead.
     */
    public final boolean required;

    @Override 
    public void validate(Object[] args) {
        switch(mode) {
            case 0:
                AbstractResolver1.checkArgCount(this, args);
                if (required && ArrayUtilsKt.last(args) == null) {
                    ErrorUtils.illegalArgument("null is not allowed as a value for this property.");
                }
                return;
            default:
                super.validate(args);
                return;
        }
    }

    @Override 
    public Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        validate(args);
        java.lang.reflect.Field field = (java.lang.reflect.Field) member;
        // Static members have no instanceClass, so null is passed as the receiver; the value to
        // set is always the last argument.
        Object thisRef = this.instanceClass != null ? ArrayUtilsKt.first(args) : null;
        Object a0SetCastedVal = ArrayUtilsKt.last(args);
        field.set(thisRef, a0SetCastedVal);
        return Unit2.INSTANCE;
    }

    public Object invokeMethod(Object instance, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object result = ((java.lang.reflect.Method) member).invoke(instance, Arrays.copyOf(args, args.length));
        if (required) {
            return Unit2.INSTANCE;
        }
        return result;
    }

    public ReflectiveCallable2(java.lang.reflect.Field field, boolean z, boolean z2) {
        super(field, Void.TYPE, z2 ? field.getDeclaringClass() : null, new java.lang.reflect.Type[]{field.getGenericType()});

        this.required = z;
        this.mode = 0;
    }

    public ReflectiveCallable2(java.lang.reflect.Method method, boolean z, java.lang.reflect.Type[] typeArr) {
        super(method, method.getGenericReturnType(), z ? method.getDeclaringClass() : null, typeArr);
        mode = 1;

        this.required = method.getGenericReturnType().equals(Void.TYPE);
    }

    public ReflectiveCallable2(java.lang.reflect.Method method, boolean z, int i) {
        // When the 2 bit of i is set, the need for a receiver comes from the method being
        // non-static instead of from z, e.g. i = 2 on a static method gives no declaring class.
        this(method, (i & 2) != 0 ? !Modifier.isStatic(method.getModifiers()) : z, method.getGenericParameterTypes());
        mode = 1;
    }
}
