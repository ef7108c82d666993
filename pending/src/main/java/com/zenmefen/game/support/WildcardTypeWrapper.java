/*
 * Wraps a reflected wildcard type and reduces it to one simpler wrapper built from its single
 * bound. The bound's kind picks the wrapper: primitive, array, wildcard or class. getAnnotations
 * always returns an empty list.
 */
package com.zenmefen.game.support;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class WildcardTypeWrapper extends TypeWrapper {
    public final WildcardType wildcard;

    public WildcardTypeWrapper(WildcardType wildcardType) {
        this.wildcard = wildcardType;
    }

    @Override
    public final Type getReflectType() {
        return this.wildcard;
    }

    public final TypeWrapper toSimpleType() {
        WildcardType wildcardType = this.wildcard;
        Type[] upperBounds = wildcardType.getUpperBounds();
        Type[] lowerBounds = wildcardType.getLowerBounds();
        // Wildcards with more than one upper or lower bound are reported through ReflectionErrors;
        // null is returned if that call comes back.
        if (lowerBounds.length > 1 || upperBounds.length > 1) {
            ReflectionErrors.throwUnsupported(wildcardType, "Wildcard types with many bounds are not yet supported: ");
            return null;
        }
        // With no lower bound, a single upper bound other than Object is used, so ? extends Number
        // yields a ClassTypeWrapper for Number. Both ? and ? extends Object yield null.
        if (lowerBounds.length != 1) {
            if (upperBounds.length == 1) {
                Type type = (Type) ArrayUtilsKt.first(upperBounds);
                if (!Strings.equal(type, Object.class)) {
                    type.getClass();
                    if ((type instanceof Class) && ((Class) type).isPrimitive()) {
                        return new PrimitiveTypeWrapper((Class) type);
                    }
                    // Generic array types and array classes both become ArrayTypeWrapper, and a
                    // nested wildcard is wrapped again.
                    if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                        return type instanceof WildcardType ? new WildcardTypeWrapper((WildcardType) type) : new ClassTypeWrapper(type);
                    }
                    return new ArrayTypeWrapper(type);
                }
            }
            return null;
        }
        // A lower bound takes priority over the upper bound, so ? super Integer yields a
        // ClassTypeWrapper for Integer.
        Object bound = ArrayUtilsKt.first(lowerBounds);
        bound.getClass();
        Type type2 = (Type) bound;
        if ((type2 instanceof Class) && ((Class) type2).isPrimitive()) {
            return new PrimitiveTypeWrapper((Class) type2);
        }
        if (!(type2 instanceof GenericArrayType) && (!(type2 instanceof Class) || !((Class) type2).isArray())) {
            return type2 instanceof WildcardType ? new WildcardTypeWrapper((WildcardType) type2) : new ClassTypeWrapper(type2);
        }
        return new ArrayTypeWrapper(type2);
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyList3.INSTANCE;
    }
}
