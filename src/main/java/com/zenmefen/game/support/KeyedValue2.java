/*
 * Abstract wrapper around a single value whose subclasses turn it into a KotlinType for a given
 * module. Equality, hashing and the string form all go through getValue, so two instances of
 * different subclasses holding equal values compare equal.
 */
package com.zenmefen.game.support;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public abstract class KeyedValue2 {
    public final Object value;

    public KeyedValue2(Object value) {
        this.value = value;
    }

    public abstract KotlinType resolve(ModuleDescriptor context);

    public Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // equals and hashCode are final but call getValue, so a subclass that overrides getValue
        // changes both consistently.
        Object value1 = getValue();
        KeyedValue2 other = obj instanceof KeyedValue2 ? (KeyedValue2) obj : null;
        return ObjectEquality.areEqual(value1, other != null ? other.getValue() : null);
    }

    @Override
    public final int hashCode() {
        Object value1 = getValue();
        return value1 != null ? value1.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
