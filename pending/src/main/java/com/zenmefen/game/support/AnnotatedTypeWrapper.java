/*
 * Wraps an AnnotatedKotlinType delegate together with an Annotations value, and exposes the
 * delegate as the unwrapped form. Nullability, attribute, delegate and refinement changes each
 * return a type built from those two parts. withNullability and replaceAttributes build their
 * result through KotlinTypeFactory.create. replaceDelegate and refine construct a new wrapper
 * directly.
 */
package com.zenmefen.game.support;

import java.util.Objects;

public final class AnnotatedTypeWrapper extends KotlinTypeBase implements RefinableType {
    public final AnnotatedKotlinType delegate;
    public final Annotations annotations;

    public AnnotatedTypeWrapper(AnnotatedKotlinType delegate, Annotations annotations) {
        super();
        // Each getClass call throws NullPointerException on a null argument, so both fields are
        // non-null once construction finishes.
        delegate.getClass();
        annotations.getClass();
        this.delegate = delegate;
        this.annotations = annotations;
    }

    @Override
    public final UnwrappedType unwrap() {
        return this.delegate;
    }

    @Override
    public final UnwrappedType refineUnwrapped(KotlinTypeRefiner kotlinTypeRefiner) {
        return refine(kotlinTypeRefiner);
    }

    @Override
    public final Annotations getAnnotations() {
        return this.annotations;
    }

    @Override
    public final AnnotatedKotlinType withNullability(boolean nullable) {
        // Nullability is applied to the delegate and to the annotations' delegate type, so the two
        // parts agree. The factory result is cast, so a ClassCastException follows if it returns
        // another UnwrappedType.
        UnwrappedType kotlinType = KotlinTypeFactory.create(
                this.delegate.withNullability(nullable),
                this.annotations.getDelegateType().unwrappedWithNullability(nullable));
        kotlinType.getClass();
        return (AnnotatedKotlinType) kotlinType;
    }

    @Override
    public final AnnotatedKotlinType replaceAttributes(TypeAttributes typeAttributes) {
        typeAttributes.getClass();
        // Only the delegate receives the new attributes; the annotations are carried over
        // unchanged.
        UnwrappedType kotlinType = KotlinTypeFactory.create(
                this.delegate.replaceAttributes(typeAttributes),
                this.annotations);
        kotlinType.getClass();
        return (AnnotatedKotlinType) kotlinType;
    }

    @Override
    public final AnnotatedKotlinType getDelegate() {
        return this.delegate;
    }

    @Override
    public final AnnotatedKotlinType refineAnnotated(KotlinTypeRefiner kotlinTypeRefiner) {
        return refine(kotlinTypeRefiner);
    }

    @Override
    public final KotlinTypeBase replaceDelegate(AnnotatedKotlinType annotatedKotlinType) {
        return new AnnotatedTypeWrapper(
                annotatedKotlinType,
                this.annotations);
    }

    @Override
    public final AnnotatedTypeWrapper refine(KotlinTypeRefiner kotlinTypeRefiner) {
        kotlinTypeRefiner.getClass();
        // The refiner is only null-checked. The new wrapper reuses this wrapper's delegate and
        // annotations.
        return new AnnotatedTypeWrapper(Objects.requireNonNull(this.delegate), Objects.requireNonNull(this.annotations));
    }

    @Override
    public final String toString() {
        return "[@EnhancedForWarnings(" + this.annotations + ")] " + this.delegate;
    }
}
