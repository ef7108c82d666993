/*
 * Represents a type built from attributes, arguments, a nullability flag and a delegate, and it
 * never changes itself. New annotations and a flipped nullability come back as wrappers around
 * this instance, and refinement asks the stored refiner for a replacement. Construction throws
 * when the delegate is an ErrorType that is not also an ErrorTypeMarker.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class SimpleTypeImpl extends AnnotatedKotlinType {
    public final LifecycleOwnerLike attributes;
    public final List arguments;
    public final boolean nullable;
    public final SimpleTypeDelegate delegate;
    public final CommandSender refiner;

    public SimpleTypeImpl(LifecycleOwnerLike attributes, List arguments, boolean nullable, SimpleTypeDelegate delegate, CommandSender refiner) {
        this.attributes = attributes;
        this.arguments = arguments;
        this.nullable = nullable;
        this.delegate = delegate;
        this.refiner = refiner;
        if (!(delegate instanceof ErrorType) || (delegate instanceof ErrorTypeMarker)) {
            return;
        }
        throw new IllegalStateException("SimpleTypeImpl should not be created for error type: " + delegate + "\n" + attributes);
    }

    @Override
    public final AnnotatedKotlinType replaceAttributes(Annotations annotations) {
        // Empty annotations return this unchanged.
        return annotations.isEmpty() ? this : new AttributesWrapper(this, annotations);
    }

    @Override
    public final boolean isNullable() {
        return nullable;
    }

    @Override
    public final AnnotatedKotlinType withNullability(boolean nullable) {
        if (nullable == this.nullable) {
            return this;
        }
        // An unchanged flag returns this without allocating; otherwise NullabilityWrapper gets 1
        // for nullable and 0 for not nullable.
        return nullable ? new NullabilityWrapper(this, 1) : new NullabilityWrapper(this, 0);
    }

    @Override
    public final KotlinType refineType(KotlinTypeRefiner kotlinTypeRefiner) {
        // A null result from the refiner keeps this type; refineKotlinType below follows the same
        // rule.
        AnnotatedKotlinType newType = (AnnotatedKotlinType) this.refiner.invoke(kotlinTypeRefiner);
        if (newType == null) {
            return this;
        }
        return newType;
    }

    @Override
    public final UnwrappedType refineKotlinType(KotlinTypeRefiner kotlinTypeRefiner) {
        AnnotatedKotlinType newType = (AnnotatedKotlinType) this.refiner.invoke(kotlinTypeRefiner);
        if (newType == null) {
            return this;
        }
        return newType;
    }

    @Override
    public final LifecycleOwnerLike getAttributes() {
        return this.attributes;
    }

    @Override
    public final List getArguments() {
        return this.arguments;
    }

    @Override
    public final Annotations getAnnotations() {
        // Always reports empty annotations, whatever the attributes hold.
        return Annotations.EMPTY;
    }

    @Override
    public final SimpleTypeDelegate getDelegate() {
        return this.delegate;
    }
}
