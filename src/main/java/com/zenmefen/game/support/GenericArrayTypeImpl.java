/*
 * Implements GenericArrayType for a component type canonicalized through Gson's type helpers, so
 * equality, hashing and text all follow that canonical form.
 */
package com.zenmefen.game.support;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        Objects.requireNonNull(type);
        this.componentType = com.google.gson.internal.$Gson$Types.canonicalize(type);
    }

    public final boolean equals(Object object) {
        // Delegates to Gson's type equality, so this can equal any GenericArrayType implementation
        // with the same component.
        return object instanceof GenericArrayType && com.google.gson.internal.$Gson$Types.equals(this, (GenericArrayType) object);
    }

    public final Type getGenericComponentType() {
        return this.componentType;
    }

    public final int hashCode() {
        // Hashes on the component type alone.
        return this.componentType.hashCode();
    }

    public final String toString() {
        // Prints the component type's text followed by "[]".
        return com.google.gson.internal.$Gson$Types.typeToString(this.componentType) + "[]";
    }
}
